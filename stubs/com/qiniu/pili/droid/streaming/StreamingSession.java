// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt. What both managers share: the stream's state, reported to the state listener.
// Only rtmp addresses are taken; any other is reported as an invalid streaming URL.
package com.qiniu.pili.droid.streaming;

public abstract class StreamingSession {
    private StreamingStateChangedListener stateListener;
    StreamingProfile profile;
    boolean prepared;
    private boolean streaming;
    private boolean nativeLoggingEnabled;

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * Session, status and audio listeners are dropped here; the Qiniu SDK calls them back while
     * streaming.
     */
    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
    }

    public void setNativeLoggingEnabled(boolean enabled) {
        nativeLoggingEnabled = enabled;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    void report(StreamingState state, Object extra) {
        if (stateListener != null) stateListener.onStateChanged(state, extra);
    }

    boolean prepared(StreamingProfile profile) {
        this.profile = profile;
        prepared = true;
        report(StreamingState.PREPARING, null);
        report(StreamingState.READY, null);
        return true;
    }

    public synchronized boolean startStreaming() {
        if (!prepared || streaming) return false;
        if (profile.publishUrl == null || !"rtmp".equals(profile.publishUrl.getScheme())) {
            report(StreamingState.INVALID_STREAMING_URL, null);
            return false;
        }
        report(StreamingState.CONNECTING, null);
        streaming = true;
        report(StreamingState.STREAMING, null);
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (!streaming) return false;
        streaming = false;
        report(StreamingState.SHUTDOWN, null);
        return true;
    }

    public void destroy() {
        stopStreaming();
        prepared = false;
    }
}
