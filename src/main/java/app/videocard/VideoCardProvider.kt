package app.videocard

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qianfanyun.base.pangolin.videoandarticle.VideoMethodType

/**
 * 视频卡片提供者接口
 */
interface VideoCardProvider {
    
    /**
     * 预加载视频
     * @param key 视频 key
     */
    fun preloadVideo(key: String)
    
    /**
     * 加载视频到卡片
     * @param activity Activity实例
     * @param videoCardLayout 视频卡片容器
     * @param videoListener 视频事件监听器
     * @param hideTitle 是否隐藏标题
     */
    fun loadVideoCard(
        activity: Activity,
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?,
        hideTitle: Boolean
    )
    
    /**
     * 加载自定义高度视频卡片
     * @param activity Activity实例
     * @param videoCardLayout 视频卡片容器
     * @param videoListener 视频事件监听器
     * @param hideTitle 是否隐藏标题
     * @param cardHeight 视频卡片高度，默认 200
     */
    fun loadCustomVideoCard(
        activity: Activity,
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?,
        hideTitle: Boolean,
        cardHeight: Int = 200
    )
    
    /**
     * 加载视频文章卡片
     * @param activity Activity实例
     * @param videoCardLayout 视频卡片容器
     * @param videoListener 视频事件监听器
     * @param hideTitle 是否隐藏标题
     */
    fun loadVideoArticleCard(
        activity: Activity,
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?,
        hideTitle: Boolean
    )
    
    /**
     * 设置视频可见性
     * @param methodType 方法类型
     * @param key 视频 key
     * @param isVisibleOrHidden 可见性
     */
    fun setVideoVisibility(
        methodType: VideoMethodType,
        key: String,
        isVisibleOrHidden: Boolean
    )
    
    /**
     * 将视频卡片添加到容器
     * @param videoCardLayout 视频卡片容器
     * @param videoListener 视频事件监听器
     */
    fun attachVideoCard(
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?
    )
    
    /**
     * 从容器移除视频卡片
     * @param videoCardLayout 视频卡片容器
     * @param videoListener 视频事件监听器
     */
    fun detachVideoCard(
        videoCardLayout: ViewGroup?,
        videoListener: VideoListener?
    )
    
    /**
     * 暂停视频
     */
    fun pauseVideo()
    
    /**
     * 恢复视频
     */
    fun resumeVideo()
    
    /**
     * 创建 Fragment
     * @param key Fragment key
     * @return Fragment 实例
     */
    fun createFragment(key: String): Fragment
    
    /**
     * 创建视频 Fragment
     * @param key Fragment key
     * @param videoListener 视频事件监听器
     * @return Fragment 实例
     */
    fun createVideoFragment(key: String, videoListener: VideoListener?): Fragment
    
    /**
     * 创建视频 Fragment（使用自定义配置）
     * @param key Fragment key
     * @param hideClose 是否隐藏关闭按钮
     * @param hideTitle 是否隐藏标题
     * @param videoListener 视频事件监听器
     * @return Fragment 实例
     */
    fun createVideoFragmentWithOptions(
        key: String,
        hideClose: Boolean,
        hideTitle: Boolean,
        videoListener: VideoListener?
    ): Fragment
    
    /**
     * 创建文章 Fragment
     * @param key Fragment key
     * @return Fragment 实例
     */
    fun createArticleFragment(key: String): Fragment
    
    /**
     * 创建详情 Fragment
     * @param key Fragment key
     * @return Fragment 实例
     */
    fun createDetailFragment(key: String): Fragment
    
    /**
     * 初始化视频 SDK
     * @param application Application 实例
     * @param appId 应用 ID
     * @param isAgreePrivacy 是否同意隐私政策
     * @param appName 应用名称
     * @param isDebug 是否调试模式
     * @param sdkJsonName SDK json 名称
     * @param versionName 版本名称
     * @param versionCode 版本号
     */
    fun initSdk(
        application: Application,
        appId: String,
        isAgreePrivacy: Boolean,
        sideId: String,
        appName: String,
        isDebug: Boolean,
        sdkJsonName: String,
        versionName: String,
        versionCode: Int
    )
}
