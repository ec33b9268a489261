// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt. Streams a camera that zooms up to MAX_ZOOM and has a torch.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.streaming.microphone.AudioMixer;

/**
 * Keeps each camera call as a stored field or a no-op, and passes only stream state on through
 * StreamingSession. The constructor ignores all three arguments, unlike the Qiniu SDK, which draws
 * the camera preview into the given GLSurfaceView.
 */
public class MediaStreamingManager extends StreamingSession {
    /**
     * A fixed limit in this stub, where the Qiniu SDK takes the camera's own maximum zoom.
     */
    private static final int MAX_ZOOM = 10;
    private final AudioMixer audioMixer = new AudioMixer();
    private CameraStreamingSetting cameraSetting;
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacing;
    private int zoom;
    private boolean lightOn;
    private boolean muted;
    private boolean previewMirror;
    private boolean encodingMirror;
    private boolean playback;
    private boolean autoRefreshOverlay;
    private CameraErrorCallback cameraErrorCallback;
    private ViewGroup focusParent;
    private View focusIndicator;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        return prepared(profile);
    }

    public boolean isZoomSupported() {
        return prepared;
    }

    public int getMaxZoom() {
        return prepared ? MAX_ZOOM : 0;
    }

    public void setZoomValue(int value) {
        zoom = Math.max(0, Math.min(value, getMaxZoom()));
    }

    public boolean turnLightOn() {
        return setLight(true);
    }

    public boolean turnLightOff() {
        return setLight(false);
    }

    private boolean setLight(boolean on) {
        if (!prepared) return false;
        lightOn = on;
        report(StreamingState.TORCH_INFO, on);
        return true;
    }

    public void mute(boolean muted) {
        this.muted = muted;
    }

    public boolean setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
        return true;
    }

    public boolean setEncodingMirror(boolean mirror) {
        encodingMirror = mirror;
        return true;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facing) {
        cameraFacing = facing;
        return prepared;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        if (cameraSetting != null) cameraSetting.videoFilter = type;
    }

    public void notifyActivityOrientationChanged() {
    }

    public void setAutoRefreshOverlay(boolean autoRefresh) {
        autoRefreshOverlay = autoRefresh;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
    }

    public void setCameraErrorCallback(CameraErrorCallback callback) {
        cameraErrorCallback = callback;
    }

    public void setFocusAreaIndicator(ViewGroup parent, View indicator) {
        focusParent = parent;
        focusIndicator = indicator;
    }

    /**
     * Does nothing in this stub, unlike the Qiniu SDK, which focuses the camera at the tapped
     * point.
     */
    public void doSingleTapUp(int x, int y) {
    }

    /** Playback: the mixed sound played back on the device while streaming. */
    public void startPlayback() {
        playback = true;
    }

    public void stopPlayback() {
        playback = false;
    }

    public AudioMixer getAudioMixer() {
        return audioMixer;
    }

    /** Closes the camera, which ends the stream. */
    public void pause() {
        stopStreaming();
    }

    public boolean resume() {
        return prepared;
    }

    @Override
    public void destroy() {
        super.destroy();
        audioMixer.stop();
    }
}
