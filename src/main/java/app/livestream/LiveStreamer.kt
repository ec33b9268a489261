/*
 * Wraps the Qiniu Pili streaming library behind LiveController with two managers: a camera
 * MediaStreamingManager that each instance builds in prepareCameraStreaming, and a
 * ScreenStreamingManager held in the companion object and built in prepareScreenStreaming. The
 * expected order is to prepare, then start (startStreamingAsync or startPublishing for the camera,
 * startScreenStreaming for the screen), and later stop and destroy. Most calls go through safe
 * calls, so they do nothing while the matching manager is null. Nested forwarder classes turn
 * library states and events into integer codes for the app's StateListener, SessionListener,
 * AuthCallback and AudioMixListener, and the remaining callbacks are empty stubs. Boolean fields
 * record the last requested setting so the getters can report it. orientationChanging is shared by
 * toggleOrientation and StateForwarder so that streaming restarts after a stop caused by an
 * orientation change.
 */
package app.livestream

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Camera
import android.media.AudioFormat
import android.opengl.GLSurfaceView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.qianfanyun.livelib.StreamService
import com.qiniu.pili.droid.streaming.AVCodecType
import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting
import com.qiniu.pili.droid.streaming.PLAuthenticationResultCallback
import com.qiniu.pili.droid.streaming.ScreenSetting
import com.qiniu.pili.droid.streaming.ScreenStreamingManager
import com.qiniu.pili.droid.streaming.StreamStatusCallback
import com.qiniu.pili.droid.streaming.StreamingEnv
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.StreamingSessionListener
import com.qiniu.pili.droid.streaming.StreamingState
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.qiniu.pili.droid.streaming.AudioSourceCallback
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback
import com.qiniu.pili.droid.streaming.microphone.AudioMixer
import com.qiniu.pili.droid.streaming.microphone.OnAudioMixListener
import com.wangjing.utilslibrary.LogUtils as LogUtil
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.jvm.JvmField
import liveapi.LiveController
import livecallback.AudioMixListener
import livecallback.AuthCallback
import livecallback.SessionListener
import livecallback.StateListener
import prefs.PreferenceStore

/**
 * Implements LiveController over the camera and screen managers; most getters return the recorded
 * flags rather than querying the library.
 */
class LiveStreamer : LiveController {
    /**
     * Assigned only in prepareCameraStreaming; setOrientation and toggleOrientation throw
     * UninitializedPropertyAccessException if they run before it, while startPublishing catches
     * that and returns false.
     */
    private lateinit var profile: StreamingProfile
    /**
     * Assigned only in prepareScreenStreaming; updatePublishUrl reads it inside its try block.
     */
    private lateinit var screenProfile: StreamingProfile
    private lateinit var cameraSetting: CameraStreamingSetting
    private var muted = false
    private var playing = false
    private var screenStreaming = false
    private var frontCamera = false
    private var lightOn = false
    /**
     * Set by toggleOrientation and cleared either there, when no stream was stopped, or by
     * StateForwarder on SHUTDOWN.
     */
    private var orientationChanging = false
    private var mirror = false
    /**
     * Starts as portrait; toggleOrientation reads it to decide which way to flip.
     */
    private var portrait = true
    /**
     * Starts true to match the beauty filter that prepareCameraStreaming puts into cameraSetting.
     */
    private var beautyFilter = true

    /**
     * Null until prepareCameraStreaming; destroyStreaming destroys it but keeps the reference.
     */
    private var manager: MediaStreamingManager? = null

    companion object {
        /**
         * Static, so the screen manager outlives any single LiveStreamer. A second
         * prepareScreenStreaming destroys it and replaces it; destroyScreenStreaming lets it go.
         */
        @JvmField
        var screenManager: ScreenStreamingManager? = null

        /**
         * Lets startStreamingAsync run the start on its own thread; the boolean from
         * startStreaming is dropped here.
         */
        private fun startMediaStreaming(streamer: LiveStreamer) {
            streamer.manager?.startStreaming()
        }

        /**
         * Only code 2 shows a long toast saying the camera is in use by another app; all other
         * codes are ignored.
         */
        fun onCameraError(context: Context, code: Int, cameras: Camera?) {
            if (code == 2) {
                Toast.makeText(context, "摄像头已被其他应用占用", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Reads the static manager when the thread runs, so it starts whichever screen manager is
         * current at that moment.
         */
        fun startScreenCapture() {
            screenManager?.startStreaming()
        }
    }

    /**
     * Fetched from the camera manager on first use in mixAudioFile; while it is null, every mixer
     * call here does nothing.
     */
    private var audioMixer: AudioMixer? = null
    /**
     * Assigned only by prepareScreenStreaming; startScreenStreaming and stopScreenStreaming use it
     * to start and stop StreamService.
     */
    private var context: Context? = null
    /**
     * Built once and reused, so stopScreenStreaming stops the same service component that was
     * started.
     */
    private var serviceIntent: Intent? = null

    override fun isZoomSupported() = manager?.isZoomSupported ?: false

    /**
     * Reports 0 before prepareCameraStreaming has created the manager.
     */
    override fun getMaxZoom() = manager?.maxZoom ?: 0

    override fun prepareCameraStreaming(
        context: Context,
        cameraPreviewSurfaceView: GLSurfaceView,
        publishURLFromServer: String,
        streamStateChangedListener: StateListener,
        streamSessionListener: SessionListener,
        isDebug: Boolean
    ) {
        // Any exception during setup is printed and swallowed, so the manager may stay null or be
        // only partly configured.
        try {
            // TextUtils.isEmpty is true for an empty string, so an empty URL from the server is
            // replaced by a fixed default.
            val publishURL = if (TextUtils.isEmpty(publishURLFromServer)) "rtmpp://xxxx/xx/x" else publishURLFromServer
            LogUtil.log("===", publishURL)

            profile = StreamingProfile()
            profile.setVideoQuality(22)
                .setAudioQuality(21)
                .setEncodingSizeLevel(4)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                .setPublishUrl(publishURL)

            // Camera choice is remembered between sessions: 1 = front, otherwise back
            var cameraId = 0
            // A stored value of 1 selects the front camera and anything else selects the back,
            // e.g. a stored 5 gives the back camera.
            if (PreferenceStore.getInstance().getInt("liveCamera", 0) == 1) {
                frontCamera = true
                cameraId = 1
            }
            // Writes the choice back, which normalizes the stored value to 0 or 1.
            PreferenceStore.getInstance().putInt("liveCamera", if (frontCamera) 1 else 0)

            cameraSetting = CameraStreamingSetting()
            // The beauty filter starts on here, matching the initial value of beautyFilter; touch
            // focus resets after 3000 ms.
            cameraSetting.setCameraId(cameraId)
                .setBuiltInFaceBeautyEnabled(true)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setFocusMode("continuous-video")
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setResetTouchFocusDelayInMs(3000)//聚焦时长
            val microphoneStreamingSetting = MicrophoneStreamingSetting()
            microphoneStreamingSetting.setChannelConfig(AudioFormat.CHANNEL_IN_STEREO)
            //常规模式
            manager = MediaStreamingManager(
                context.applicationContext,
                cameraPreviewSurfaceView,
                AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC
            )
            manager!!.setAutoRefreshOverlay(true)
            manager!!.setNativeLoggingEnabled(isDebug)
            manager!!.setStreamStatusCallback(EmptyStatusCallback())
            // The forwarder receives this instance and the manager so it can read
            // orientationChanging and restart streaming on SHUTDOWN.
            manager!!.setStreamingStateListener(StateForwarder(streamStateChangedListener,this,manager!!))
            manager!!.setStreamingSessionListener(SessionForwarder(streamSessionListener))
            manager!!.setAudioSourceCallback(EmptyAudioCallback())
            manager!!.setStreamingPreviewCallback(EmptyPreviewCallback())
            manager!!.setSurfaceTextureCallback(EmptySurfaceCallback())
            // Camera errors are routed to the companion handler with the caller's context so it
            // can show a toast.
            manager!!.setCameraErrorCallback { code, cameras -> onCameraError(context, code, cameras) }
            // All listeners and callbacks are attached before prepare, so states reported during
            // preparation reach StateForwarder.
            manager!!.prepare(cameraSetting, microphoneStreamingSetting, profile)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun prepareScreenStreaming(
        context: Context,
        publishURLFromServer: String,
        width: Int,
        height: Int,
        streamStateChangedListener: StateListener,
        streamSessionListener: SessionListener,
        isDebug: Boolean
    ) {
        // An empty URL falls back to the same fixed default used for the camera.
        val publishURL = if (TextUtils.isEmpty(publishURLFromServer)) "rtmpp://xxxx/xx/x" else publishURLFromServer
        this.context = context
        screenProfile = StreamingProfile()
        screenProfile.setVideoQuality(20)
            .setAudioQuality(11)
            .setEncodingSizeLevel(1)
            .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
            .setPreferredVideoEncodingSize(width, height).setPublishUrl(publishURL) //严格规定尺寸
        val screenSetting = ScreenSetting()
        screenSetting.setSize(width, height)
        screenSetting.setDpi(1)

        // The manager is static, so preparing from any instance destroys the screen manager that
        // an earlier call created.
        screenManager?.destroy()
        screenManager = ScreenStreamingManager()
        screenManager?.setStreamingStateListener(ScreenStateForwarder(streamStateChangedListener))
        screenManager?.setAudioSourceCallback(EmptyScreenAudioCallback())
        screenManager?.setStreamingSessionListener(ScreenSessionForwarder(streamSessionListener))
        // The status callback and logging flag are set after prepare, unlike the camera path where
        // everything is set first.
        screenManager?.prepare(context, screenSetting, null, screenProfile)
        screenManager?.setStreamStatusCallback(EmptyScreenStatusCallback())
        screenManager?.setNativeLoggingEnabled(isDebug)
    }

    /**
     * Any value other than ORIENTATION_PORTRAIT, including undefined, is treated as landscape.
     */
    override fun setOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true
            profile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT)
            manager?.setStreamingProfile(profile)
        } else {
            portrait = false
            profile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND)
            manager?.setStreamingProfile(profile)
        }
        manager?.notifyActivityOrientationChanged()
    }

    /**
     * Gets nothing when the camera manager is null, which leaves later mixer calls as no-ops.
     */
    fun initAudioMixer(audioMixListener: AudioMixListener) {
        audioMixer = manager?.audioMixer
        audioMixer?.setOnAudioMixListener(AudioMixForwarder(audioMixListener))
    }

    /**
     * The same flag drives both the local preview and the encoded stream, so viewers see what the
     * streamer sees.
     */
    override fun setMirror(isMirror: Boolean) {
        mirror = isMirror
        manager?.apply {
            setPreviewMirror(isMirror)
            setEncodingMirror(isMirror)
        }
    }

    /**
     * The value is passed through unchanged; getMaxZoom reports the upper bound the manager gives.
     */
    override fun setZoom(progress: Int) {manager?.setZoomValue(progress)}

    /**
     * The flag is recorded even when no manager exists, so isLightOn reflects the request rather
     * than the camera.
     */
    override fun setTorch(isOpen: Boolean) {
        lightOn = isOpen
        if (isOpen) {
            manager?.turnLightOn()
        } else {
            manager?.turnLightOff()
        }
    }

    override fun setMuted(isMute: Boolean) {
        muted = isMute
        if (isMute) {
            manager?.mute(true)
        } else {
            manager?.mute(false)
        }
    }

    override fun isScreenStreaming() = screenStreaming

    override fun isMirror() = mirror

    override fun isMuted() = muted

    override fun isLightOn() = lightOn

    override fun isAudioPlaying() = playing

    /**
     * Exceptions from the manager are printed and swallowed here and in resume.
     */
    override fun pause() {
        try {
            manager?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resume() {
        try {
            manager?.resume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops and then starts playback; only IOException is caught, so other exceptions reach the
     * caller.
     */
    override fun restartPlayback() {
        try {
            manager?.stopPlayback()
            manager?.startPlayback()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun stopPlayback() {
        try {
            manager?.stopPlayback()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Result codes from the library reach the caller unchanged through AuthResultForwarder.
     */
    override fun checkAuthentication(callBack: AuthCallback) =
        StreamingEnv.checkAuthentication(AuthResultForwarder(callBack))

    @SuppressLint("SourceLockedOrientationActivity")
    override fun toggleOrientation(activity: Activity) {
        // Set before stopMediaStreaming so that the SHUTDOWN state which follows finds it and
        // restarts streaming with the new encoding orientation. When no stream was running, no
        // SHUTDOWN follows, so the flag is cleared again.
        orientationChanging = true
        // The profile gets its new encoding orientation before the stream stops, so the restart in
        // StateForwarder encodes with it; e.g. from portrait while streaming, stopMediaStreaming
        // returns true, the flag stays set, and the later SHUTDOWN clears it and calls
        // startStreaming.
        if (portrait) {
            portrait = false
            profile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND)
            manager?.setStreamingProfile(profile)
            // stopMediaStreaming gives false when there is no manager or the stop fails, and then
            // no SHUTDOWN restart is expected.
            if (!stopMediaStreaming()) orientationChanging = false
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            portrait = true
            profile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT)
            manager?.setStreamingProfile(profile)
            if (!stopMediaStreaming()) orientationChanging = false
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Runs after requestedOrientation is set on the activity.
        manager?.notifyActivityOrientationChanged()
    }

    override fun initStreamingEnv(context: Context, userId: String) {
        StreamingEnv.init(context, userId)
        // Quality-of-service reporting is switched off right after init.
        StreamingEnv.setQoSEnabled(false)
    }

    /**
     * The listener is only used when the mixer is first obtained; later calls' listeners are
     * ignored.
     */
    override fun mixAudioFile(filePath: String, openPlayback: Boolean, audioMixListener: AudioMixListener) {
        if (audioMixer == null) {
            initAudioMixer(audioMixListener)
        }
        // Playback starts before the file is set, and only when openPlayback is true.
        if (openPlayback) {
            manager?.startPlayback()
        }
        try {
            audioMixer?.setFile(filePath, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * pro is taken as a percentage for the second volume while the first stays at 1.0, e.g. pro 50
     * gives setVolume(1.0, 0.5); without a mixer it returns Unit.
     */
    override fun setMusicVolume(pro: Int) = audioMixer?.setVolume(1.0f, 1.0f * pro / 100) ?: Unit

    override fun getFilter() = beautyFilter

    override fun setFilter(isOpen: Boolean) {
        beautyFilter = isOpen
        if (isOpen) {
            manager?.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
        } else {
            manager?.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE)
        }
    }

    /**
     * Pausing a running mixer sets playing to false only when pause returns true; otherwise play's
     * result is stored; with no mixer the flag is left as it is.
     */
    override fun audioTogglePlay() {
        if (audioMixer != null) {
            if (audioMixer?.isRunning == true) {
                playing = audioMixer?.pause() != true
            } else {
                playing = audioMixer?.play() == true
            }
        }
    }

    /**
     * The foreground service is started first, then capture begins on a separate thread; context
     * comes from prepareScreenStreaming.
     */
    @SuppressLint("NewApi")
    override fun startScreenStreaming() {
        try {
            LogUtil.log("===", "startScreenStreaming")
            if (serviceIntent == null) {
                serviceIntent = Intent(context, StreamService::class.java)
            }
            context?.startForegroundService(serviceIntent)
            Thread(Runnable { startScreenCapture() }).start()
            // Set as soon as the thread is launched, without waiting for capture to begin.
            screenStreaming = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the destroyed manager and all the flags; only a new prepareCameraStreaming creates a
     * fresh manager.
     */
    override fun destroyStreaming() {
        try {
            manager?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the start off the calling thread; success or failure is reported only through
     * StateForwarder.
     */
    override fun startStreamingAsync() {
        Thread(Runnable { /*IO*/
            startMediaStreaming(this)
        }).start()
    }

    /**
     * Clears the static reference so that later screen calls do nothing until
     * prepareScreenStreaming runs again.
     */
    override fun destroyScreenStreaming() {
        try {
            screenManager?.destroy()
            screenManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the service before the stream; if either throws, screenStreaming keeps its old value.
     */
    override fun stopScreenStreaming() {
        try {
            val intent = serviceIntent
            if (intent != null) {
                context?.stopService(intent)
            }
            screenManager?.stopStreaming()
            screenStreaming = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the current stream, applies the new URL and starts again, returning startStreaming's
     * result or false when there is no manager or any step throws.
     */
    override fun startPublishing(publishURLFromServer: String) = try {
        manager?.stopStreaming()
        profile.setPublishUrl(publishURLFromServer)
        manager?.setStreamingProfile(profile)
        manager?.startStreaming() ?: false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /**
     * Returns false when the camera manager is null.
     */
    override fun stopMediaStreaming() = manager?.stopStreaming() ?: false

    /**
     * Stops the screen stream and swaps its URL without restarting it, and screenStreaming keeps
     * its value.
     */
    override fun updatePublishUrl(publishURLFromServer: String) {
        try {
            screenManager?.stopStreaming()
            screenProfile.setPublishUrl(publishURLFromServer)
            screenManager?.setStreamingProfile(screenProfile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The position is the fraction pro/max, e.g. 30 of 120 seeks to 0.25; with max 0 the float
     * division gives Infinity, or NaN when pro is also 0, instead of throwing.
     */
    override fun seekAudio(pro: Int, max: Int) {
        audioMixer?.seek(1.0f * pro / max)
    }

    /**
     * Returns false when no mixer has been obtained.
     */
    override fun stopAudioMix() = audioMixer?.stop() ?: false

    /**
     * The flag flips and is saved even when no manager exists, so the next prepareCameraStreaming
     * opens the camera chosen here.
     */
    override fun switchCamera() {
        val index = if (frontCamera) {
            frontCamera = false
            CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
        } else {
            frontCamera = true
            CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
        }
        manager?.switchCamera(index)
        PreferenceStore.getInstance().putInt("liveCamera", if (frontCamera) 1 else 0)
    }

    /**
     * A null event taps at (0, 0).
     */
    override fun onFocusTap(event: MotionEvent?, viewGroup: ViewGroup?, view: View?) {
        manager?.apply {
            setFocusAreaIndicator(viewGroup, view)
            doSingleTapUp(event?.x?.toInt() ?: 0, event?.y?.toInt() ?: 0)
        }
    }

    /**
     * Logs each result and passes the raw code on.
     */
    internal class AuthResultForwarder(private val callBack: AuthCallback): PLAuthenticationResultCallback {
        override fun onAuthorizationResult(result: Int) {
            LogUtil.log("===Authorized-1", "" + result)
            callBack.onResult(result)
        }
    }

    //常规
    internal class StateForwarder(
        private val stateListener: StateListener,
        private val streamer: LiveStreamer,
        private val manager: MediaStreamingManager
    ) : StreamingStateChangedListener {
        /**
         * Maps library states to codes 0 to 13 in declaration order; a null state or any other
         * state is dropped without notifying.
         */
        override fun onStateChanged(state: StreamingState?, extra: Any?) {
            when (state) {
                StreamingState.PREPARING -> stateListener.onStateChanged(0)
                StreamingState.READY -> stateListener.onStateChanged(1)
                StreamingState.CONNECTING -> stateListener.onStateChanged(2)
                StreamingState.STREAMING -> stateListener.onStateChanged(3)
                StreamingState.SHUTDOWN -> {
                    // Streaming was stopped for an orientation change; resume it
                    if (streamer.orientationChanging) {
                        streamer.orientationChanging = false
                        manager.startStreaming()
                    }
                    // The listener still receives 4 even when streaming has just been restarted
                    // above.
                    stateListener.onStateChanged(4)
                }
                StreamingState.IOERROR -> stateListener.onStateChanged(5)
                StreamingState.DISCONNECTED -> stateListener.onStateChanged(6)
                StreamingState.UNKNOWN -> stateListener.onStateChanged(7)
                StreamingState.SENDING_BUFFER_EMPTY -> stateListener.onStateChanged(8)
                StreamingState.SENDING_BUFFER_FULL -> stateListener.onStateChanged(9)
                StreamingState.AUDIO_RECORDING_FAIL -> stateListener.onStateChanged(10)
                StreamingState.INVALID_STREAMING_URL -> stateListener.onStateChanged(11)
                StreamingState.UNAUTHORIZED_STREAMING_URL -> stateListener.onStateChanged(12)
                StreamingState.TORCH_INFO -> stateListener.onStateChanged(13)
                else -> {}
            }
        }
    }

    //被其他占用 常规
    internal class SessionForwarder(private val sessionListener: SessionListener) :
        StreamingSessionListener {
        /**
         * Makes no choice of preview size or fps range, returning null and -1.
         */
        override fun onPreviewSizeSelected(sizes: List<Camera.Size>?): Camera.Size? = null
        override fun onPreviewFpsSelected(fpsRanges: List<IntArray>?): Int = -1
        /**
         * Reports the event as handled whatever the listener does; the same holds for restart
         * events below.
         */
        override fun onRecordAudioFailedHandled(code: Int): Boolean {
            sessionListener.onRecordAudioFailedHandled(code)
            return true
        }
        override fun onRestartStreamingHandled(code: Int): Boolean {
            sessionListener.onRestartStreamingHandled(code)
            return true
        }
    }

    internal class EmptyAudioCallback : AudioSourceCallback {
        /**
         * Raw audio buffers are ignored.
         */
        override fun onAudioSourceAvailable(buffer: ByteBuffer?, capacity: Int, timestamp: Long, eof: Boolean) {}
    }

    internal class EmptyPreviewCallback : StreamingPreviewCallback {
        /**
         * Leaves each frame untouched and returns true.
         */
        override fun onPreviewFrame(data: ByteArray?, width: Int, height: Int, rotation: Int, fmt: Int, timestampNs: Long): Boolean {
            return true
        }
    }

    internal class EmptySurfaceCallback : SurfaceTextureCallback {
        override fun onSurfaceCreated() {}
        override fun onSurfaceChanged(width: Int, height: Int) {}
        override fun onSurfaceDestroyed() {}
        /**
         * Returns 0 for every frame without drawing.
         */
        override fun onDrawFrame(texId: Int, width: Int, height: Int, transformMatrix: FloatArray?): Int {
            return 0
        }
    }

    internal class EmptyStatusCallback : StreamStatusCallback {
        /**
         * Stream status updates are dropped.
         */
        override fun notifyStreamStatusChanged(status: StreamingProfile.StreamStatus?) {}
    }

    internal class AudioMixForwarder(private val audioMixListener: AudioMixListener) : OnAudioMixListener {
        /**
         * The mix status value is dropped; the listener only learns that the status changed.
         */
        override fun onStatusChanged(status: OnAudioMixListener.MixStatus?) {
            audioMixListener.onStatusChanged()
        }

        /**
         * Progress and maximum reach the listener unchanged.
         */
        override fun onProgress(progress: Long, max: Long) {
            audioMixListener.onProgress(progress, max)
        }
    }

    //屏幕直播
    internal class ScreenStateForwarder(private val stateListener: StateListener) : StreamingStateChangedListener {
        /**
         * Uses the same codes as StateForwarder without the SHUTDOWN restart, and adds 14 for a
         * failed screen capture request.
         */
        override fun onStateChanged(state: StreamingState?, extra: Any?) {
            when (state) {
                StreamingState.PREPARING -> stateListener.onStateChanged(0)
                StreamingState.READY -> stateListener.onStateChanged(1)
                StreamingState.CONNECTING -> stateListener.onStateChanged(2)
                StreamingState.STREAMING -> stateListener.onStateChanged(3)
                StreamingState.SHUTDOWN -> stateListener.onStateChanged(4)
                StreamingState.IOERROR -> stateListener.onStateChanged(5)
                StreamingState.DISCONNECTED -> stateListener.onStateChanged(6)
                StreamingState.UNKNOWN -> stateListener.onStateChanged(7)
                StreamingState.SENDING_BUFFER_EMPTY -> stateListener.onStateChanged(8)
                StreamingState.SENDING_BUFFER_FULL -> stateListener.onStateChanged(9)
                StreamingState.AUDIO_RECORDING_FAIL -> stateListener.onStateChanged(10)
                StreamingState.INVALID_STREAMING_URL -> stateListener.onStateChanged(11)
                StreamingState.UNAUTHORIZED_STREAMING_URL -> stateListener.onStateChanged(12)
                StreamingState.TORCH_INFO -> stateListener.onStateChanged(13)
                StreamingState.REQUEST_SCREEN_CAPTURING_FAIL -> stateListener.onStateChanged(14)
                else -> {}
            }
        }
    }

    //被其他占用 屏幕
    internal class ScreenSessionForwarder(private val sessionListener: SessionListener?) :
        StreamingSessionListener {
        /**
         * Unlike the camera version the listener may be null, so each forward is a safe call while
         * the methods still return true.
         */
        override fun onPreviewSizeSelected(sizes: List<Camera.Size>?): Camera.Size? = null
        override fun onPreviewFpsSelected(fpsRanges: List<IntArray>?): Int = -1
        override fun onRecordAudioFailedHandled(code: Int): Boolean {
            sessionListener?.onRecordAudioFailedHandled(code)
            return true
        }
        override fun onRestartStreamingHandled(code: Int): Boolean {
            sessionListener?.onRestartStreamingHandled(code)
            return true
        }
    }

    internal class EmptyScreenAudioCallback : AudioSourceCallback {
        /**
         * Raw audio from the screen stream is ignored.
         */
        override fun onAudioSourceAvailable(buffer: ByteBuffer?, capacity: Int, timestamp: Long, eof: Boolean) {}
    }

    internal class EmptyScreenStatusCallback : StreamStatusCallback {
        /**
         * Screen stream status updates are dropped.
         */
        override fun notifyStreamStatusChanged(status: StreamingProfile.StreamStatus?) {}
    }
}
