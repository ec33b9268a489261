/*
 * Defines the statistics calls the app makes, one method per kind of event, plus flush. Nearly
 * every text argument is nullable, so an implementation must accept missing values.
 * Implementations are registered through StatsManager, and callers get one from
 * getProviderOrDefault, which falls back to NoOpStatsReporter. Every method here therefore needs a
 * matching override there.
 */
package app.stats

/**
 * ─────── 数据统计功能 ───────
 */
interface StatsReporter {
    fun reportSource(phoneNumber: String?, sourceId: String?, sourceName: String?, type: String?)

    fun reportDeviceInfo(areaId: String?, deviceId: String?, appVersion: String?, ip: String?, netType: String?)

    fun reportDiscussion(phoneNumber: String?, sourceId: String?, sourceName: String?, discussContent: String?)

    fun reportSourceContent(phoneNumber: String?, sourceId: String?, sourceContent: String?)

    fun reportSourceAction(
        phoneNumber: String?, sourceId: String?, sourceName: String?, sourceTag: String?,
        action: String?
    )

    fun reportSourceOperation(phoneNumber: String?, sourceId: String?, sourceName: String?, operationType: Int)

    /**
     * No ordering with the report methods is enforced here; what flushing does is left to the
     * implementation.
     */
    fun flush()

    fun reportSourceChannel(phoneNumber: String?, sourceId: String?, sourceName: String?, channelId: Int)

    fun reportChannelDetail(phoneNumber: String?, channelId: String?, channelName: String?, hbLen: Int)

    fun reportSearch(phoneNumber: String?, searchKey: String?)

    fun reportSourceHeartbeat(phoneNumber: String?, sourceId: String?, sourceName: String?, hbLen: Int)

    fun reportUser(phoneNumber: String?)

    fun reportProgramPlay(
        phoneNumber: String?, sourceId: String?, programName: String?, contentLen: Int,
        isComplete: Int
    )

    fun reportLocation(channelName: String?, address: String?)
}
