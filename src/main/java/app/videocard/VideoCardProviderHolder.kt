/*
 * Keeps one process-wide VideoCardProvider in companion state. Code registers a real
 * implementation, and lookups fall back to NoOpVideoCardProvider so callers never receive null.
 */
package app.videocard

/**
 * 视频卡片提供者持有者
 */
class VideoCardProviderHolder private constructor() {
    companion object {
        private var provider: VideoCardProvider? = null
        private var defaultProvider: NoOpVideoCardProvider? = null
        
        /**
         * 注册视频卡片提供者实现
         * @param provider 视频卡片提供者实现
         */
        @JvmStatic
        fun registerProvider(provider: VideoCardProvider) {
            // A later registration replaces the earlier provider.
            this.provider = provider
        }
        
        /**
         * 获取视频卡片提供者，如果未注册则返回新的空实现
         * @return VideoCardProvider 实例
         */
        @JvmStatic
        fun getProviderOrDefault(): VideoCardProvider {
            // Until a provider is registered, each call returns a new no-op instance.
            return provider ?: NoOpVideoCardProvider()
        }
    }
}
