// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt.
package com.qiniu.pili.droid.streaming;

public class ScreenSetting {
    public int width;
    public int height;
    public int dpi;

    public ScreenSetting setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ScreenSetting setDpi(int dpi) {
        this.dpi = dpi;
        return this;
    }
}
