// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt; the camera's settings.
package com.qiniu.pili.droid.streaming;

/**
 * Only stores each setting and returns itself for chaining. In this stub no camera is opened with
 * them, unlike the Qiniu SDK, which configures the camera from them when a MediaStreamingManager
 * is prepared.
 */
public class CameraStreamingSetting {
    public enum VIDEO_FILTER_TYPE { VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY }

    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT }

    private int cameraId;
    private boolean builtInFaceBeautyEnabled;
    VIDEO_FILTER_TYPE videoFilter = VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    private String focusMode;
    private boolean continuousFocusModeEnabled;
    private boolean recordingHint;
    private int resetTouchFocusDelayInMs;

    public CameraStreamingSetting setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        builtInFaceBeautyEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE videoFilter) {
        this.videoFilter = videoFilter;
        return this;
    }

    public CameraStreamingSetting setFocusMode(String focusMode) {
        this.focusMode = focusMode;
        return this;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        continuousFocusModeEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean recordingHint) {
        this.recordingHint = recordingHint;
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int delay) {
        resetTouchFocusDelayInMs = delay;
        return this;
    }
}
