/*
 * Implements every StatsReporter method with an empty body. Each report call, flush included, is
 * accepted and dropped without storing, sending or checking anything, and null arguments are fine
 * because none are read. StatsManager hands out a new instance whenever no reporter is registered,
 * so callers can report unconditionally. Any method added to StatsReporter needs a matching empty
 * override here.
 */
package app.stats

class NoOpStatsReporter : StatsReporter {
    override fun reportSource(phoneNumber: String?, sourceId: String?, sourceName: String?, type: String?) {
    }

    override fun reportDeviceInfo(
        areaId: String?,
        deviceId: String?,
        appVersion: String?,
        ip: String?,
        netType: String?
    ) {
    }

    override fun reportDiscussion(
        phoneNumber: String?,
        sourceId: String?,
        sourceName: String?,
        discussContent: String?
    ) {
    }

    override fun reportSourceContent(phoneNumber: String?, sourceId: String?, sourceContent: String?) {
    }

    override fun reportSourceAction(
        phoneNumber: String?,
        sourceId: String?,
        sourceName: String?,
        sourceTag: String?,
        action: String?
    ) {
    }

    override fun reportSourceOperation(phoneNumber: String?, sourceId: String?, sourceName: String?, operationType: Int) {
    }

    /**
     * Nothing is held, so there is nothing to flush.
     */
    override fun flush() {
    }

    override fun reportSourceChannel(phoneNumber: String?, sourceId: String?, sourceName: String?, channelId: Int) {
    }

    override fun reportChannelDetail(phoneNumber: String?, channelId: String?, channelName: String?, hbLen: Int) {
    }

    override fun reportSearch(phoneNumber: String?, searchKey: String?) {
    }

    override fun reportSourceHeartbeat(phoneNumber: String?, sourceId: String?, sourceName: String?, hbLen: Int) {
    }

    override fun reportUser(phoneNumber: String?) {
    }

    override fun reportProgramPlay(
        phoneNumber: String?,
        sourceId: String?,
        programName: String?,
        contentLen: Int,
        isComplete: Int
    ) {
    }

    override fun reportLocation(channelName: String?, address: String?) {
    }

}
