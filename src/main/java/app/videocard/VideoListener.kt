package app.videocard

/**
 * 视频事件监听器
 */
interface VideoListener
