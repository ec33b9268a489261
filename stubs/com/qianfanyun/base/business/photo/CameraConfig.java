// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the recording options.
package com.qianfanyun.base.business.photo;

public class CameraConfig {
    public enum CAPTURE_MODE {}

    public enum FLASH_STATE {}

    public enum RecordState {}

    public enum SPEED {}
}
