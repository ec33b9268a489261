/*
 * Fallback VideoCardProvider that does nothing. Every create method returns a new blank Fragment
 * with no arguments, and every other method returns at once without touching its arguments. No
 * listener ever receives a callback, no view is ever added to or removed from a container, and no
 * SDK is started.
 */
package app.videocard

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qianfanyun.base.pangolin.videoandarticle.VideoMethodType

/**
 * 空实现：未注册视频卡片提供者时使用的默认实现
 */
class NoOpVideoCardProvider : VideoCardProvider {
    
    /**
     * Each call builds a fresh Fragment, so callers get a non-null instance they can still commit
     * into a container, which simply stays empty.
     */
    override fun createFragment(key: String): Fragment {
        return Fragment()
    }
    
    override fun createVideoFragment(key: String, videoListener: VideoListener?): Fragment {
        return Fragment()
    }
    
    /**
     * The key, the hideClose and hideTitle flags and the listener are all ignored.
     */
    override fun createVideoFragmentWithOptions(
        key: String,
        hideClose: Boolean,
        hideTitle: Boolean,
        videoListener: VideoListener?
    ): Fragment {
        return Fragment()
    }
    
    override fun createArticleFragment(key: String): Fragment {
        return Fragment()
    }
    
    override fun createDetailFragment(key: String): Fragment {
        return Fragment()
    }
    
    /**
     * No playback state is kept, so pauseVideo and resumeVideo may be called in any order or
     * repeatedly with no effect.
     */
    override fun pauseVideo() {
        // 空实现
    }
    
    override fun resumeVideo() {
        // 空实现
    }
    
    /**
     * The container is left as it is, and a null container is accepted as well.
     */
    override fun attachVideoCard(
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?
    ) {
        // 空实现
    }
    
    override fun preloadVideo(key: String) {
        // 空实现
    }
    
    /**
     * The activity is not used, so calling this before or after initSdk behaves the same.
     */
    override fun loadVideoCard(
        activity: Activity,
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?,
        hideTitle: Boolean
    ) {
        // 空实现
    }
    
    override fun loadCustomVideoCard(
        activity: Activity,
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?,
        hideTitle: Boolean,
        cardHeight: Int
    ) {
        // 空实现
    }
    
    override fun loadVideoArticleCard(
        activity: Activity,
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?,
        hideTitle: Boolean
    ) {
        // 空实现
    }
    
    override fun setVideoVisibility(
        methodType: VideoMethodType,
        key: String,
        isVisibleOrHidden: Boolean
    ) {
        // 空实现
    }
    
    override fun detachVideoCard(
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?
    ) {
        // 空实现
    }
    
    /**
     * No work is done here, and no later call depends on it having run.
     */
    override fun initSdk(
        application: Application,
        appLogId: String,
        isAgreePrivacy: Boolean,
        appId: String,
        appName: String,
        isDebug: Boolean,
        sdkJsonName: String,
        versionName: String,
        versionCode: Int
    ) {
        // 空实现
    }
}
