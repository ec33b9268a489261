/*
 * Callback contract for a rewarded video ad: loaded, failed, shown, closed, and playback finished.
 */
package app.ad

/**
 *激励视频广告
 */
interface RewardVideoListener:AdListener{

    fun onRewardVideoReady(rewardVideo: Any)
    //广告加载成功

    fun onRewardVideoError(error: Error)
    //广告加载失败

    fun onRewardVideoClose()
    //广告关闭

    fun onRewardVideoShow(rewardVideo: Any)
    //广告展示

    fun onVideoComplete()
    //视频播放完毕，需要发放奖励
}
