/*
 * Declares the operations of a live-streaming backend: preparing a camera or screen stream with a
 * publish URL and its state and session listeners, starting, pausing and stopping it, camera
 * controls such as zoom, torch, mirror and focus, and mixing an audio file into the stream with
 * volume and seeking.
 */
package liveapi

import android.app.Activity
import android.content.Context
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import livecallback.AudioMixListener
import livecallback.AuthCallback
import livecallback.SessionListener
import livecallback.StateListener

/**
 * 直播推流：camera streaming, screen streaming and the music mixed into the stream.
 */
interface LiveController {
    fun isZoomSupported(): Boolean
    fun getMaxZoom(): Int
    /**
     * Camera streaming draws its preview into the given GLSurfaceView; screen streaming takes an
     * explicit width and height instead.
     */
    fun prepareCameraStreaming(context: Context, cameraPreviewSurfaceView: GLSurfaceView, publishURLFromServer: String,
                               streamStateChangedListener: StateListener, streamSessionListener: SessionListener, isDebug: Boolean)
    fun prepareScreenStreaming(context: Context, publishURLFromServer: String, width: Int, height: Int,
                               streamStateChangedListener: StateListener, streamSessionListener: SessionListener, isDebug: Boolean)
    fun setOrientation(orientation: Int)
    fun setMirror(isMirror: Boolean)
    fun setZoom(progress: Int)
    fun setTorch(isOpen: Boolean)
    fun setMuted(isMute: Boolean)
    fun isScreenStreaming(): Boolean
    fun isMirror(): Boolean
    fun isMuted(): Boolean
    fun isLightOn(): Boolean
    fun isAudioPlaying(): Boolean
    fun pause()
    fun resume()
    fun restartPlayback()
    fun stopPlayback()
    fun checkAuthentication(callBack: AuthCallback)
    fun toggleOrientation(activity: Activity)
    fun initStreamingEnv(context: Context, userId: String)
    /**
     * Mixing reports status changes and progress through the AudioMixListener it receives.
     */
    fun mixAudioFile(filePath: String, openPlayback: Boolean, audioMixListener: AudioMixListener)
    fun setMusicVolume(pro: Int)
    fun getFilter(): Boolean
    fun setFilter(isOpen: Boolean)
    fun audioTogglePlay()
    fun startScreenStreaming()
    fun destroyStreaming()
    fun startStreamingAsync()
    fun destroyScreenStreaming()
    fun stopScreenStreaming()
    /**
     * startPublishing, stopMediaStreaming and stopAudioMix report their outcome as a Boolean.
     */
    fun startPublishing(publishURLFromServer: String): Boolean
    fun stopMediaStreaming(): Boolean
    fun updatePublishUrl(publishURLFromServer: String)
    fun seekAudio(pro: Int, max: Int)
    fun stopAudioMix(): Boolean
    fun switchCamera()
    fun onFocusTap(event: MotionEvent?, viewGroup: ViewGroup?, view: View?)
}
