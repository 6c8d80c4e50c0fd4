// Stands in for the Branch search SDK's store of imported app usage in the on-device index (missing core of
// the vendor SDK).
package io.branch.search

internal class UsageStore(private val database: BranchDatabase) {

    fun writeSummary(summary: UsageSummary) {
        database.appUsageStatsDao().insertMissingStats(summary.usageStatsSequence(summary.timeStart, summary.timeEnd))
    }

    fun writeEvents(events: UsageEventsDelegate?) {
        events?.let { database.appUsageEventDao().insertAllBatched(it.nextEvents().chunked(100)) }
    }
}
