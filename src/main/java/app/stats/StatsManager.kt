/*
 * Keeps the registered StatsReporter in companion state. getProviderOrDefault returns it, or a new
 * NoOpStatsReporter on every call until one is registered.
 */
package app.stats

/**
 * ─────── 数据统计功能 ───────
 */
class StatsManager {

    companion object ProviderAccess {
        private var provider: StatsReporter? = null

        @JvmField
        var defaultProvider: NoOpStatsReporter? = null

        @JvmStatic
        fun registerProvider(provider: StatsReporter) {
            ProviderAccess.provider = provider
        }


        @JvmStatic
        fun getProviderOrDefault(): StatsReporter {
            return provider ?: NoOpStatsReporter()
        }

    }

}
