// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt; the settings of one stream.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stores each stream setting and returns itself for chaining. StreamingSession.startStreaming
 * reads publishUrl to require an rtmp address, but no encoder here uses the quality, size,
 * orientation or bitrate settings, unlike the Qiniu SDK, which encodes the stream with them.
 */
public class StreamingProfile {
    public enum EncoderRCModes { QUALITY_PRIORITY }

    public enum BitrateAdjustMode { Auto }

    public enum ENCODING_ORIENTATION { PORT, LAND }

    /**
     * Carries no values in this stub, unlike the Qiniu SDK's, which reports figures such as frame
     * rates and bitrate.
     */
    public static class StreamStatus {
    }

    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;
    private int preferredWidth;
    private int preferredHeight;
    private EncoderRCModes encoderRCMode;
    private BitrateAdjustMode bitrateAdjustMode;
    ENCODING_ORIENTATION encodingOrientation = ENCODING_ORIENTATION.PORT;
    URI publishUrl;

    public StreamingProfile setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public StreamingProfile setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int encodingSizeLevel) {
        this.encodingSizeLevel = encodingSizeLevel;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes encoderRCMode) {
        this.encoderRCMode = encoderRCMode;
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode bitrateAdjustMode) {
        this.bitrateAdjustMode = bitrateAdjustMode;
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        preferredWidth = width;
        preferredHeight = height;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION encodingOrientation) {
        this.encodingOrientation = encodingOrientation;
        return this;
    }

    /** Throws when the address is not a URI. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        publishUrl = new URI(url);
        return this;
    }
}
