package net.duohuo.magapp.hq0564lt.util;

/**
 * 链接跳转
 */
public class UrlJumper {

    /** The channel the app was published through. */
    public static String getChannel() {
        return "official";
    }
}
