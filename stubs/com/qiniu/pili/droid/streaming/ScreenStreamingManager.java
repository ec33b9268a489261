// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt; streams the screen.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class ScreenStreamingManager extends StreamingSession {
    private ScreenSetting screenSetting;

    public boolean prepare(Context context, ScreenSetting screenSetting, MicrophoneStreamingSetting microphoneSetting, StreamingProfile profile) {
        this.screenSetting = screenSetting;
        return prepared(profile);
    }
}
