/*
 * Holds the result of a log upload as a public code and text, set either directly or through the
 * two-argument constructor.
 */
package net.duohuo.magapp.hq0564lt.entity;

/**
 * 日志上报结果
 */
public class UploadLogEntity {
    public int code;
    public String text;

    public UploadLogEntity() {
    }

    public UploadLogEntity(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
