// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt.
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer buffer, int capacity, long timestamp, boolean eof);
}
