// Stands in for the Branch search SDK's importer of system app usage into the on-device index (missing core
// of the vendor SDK).
package io.branch.search

import android.app.usage.UsageStatsManager

internal class AppUsageMonitor(private val core: BranchCore) {
    private var lastWriteTime = 0L

    fun setLastWriteTime(time: Long) {
        lastWriteTime = time
    }

    fun importUsage(now: Long) {
        val manager = core.context.getSystemService(UsageStatsManager::class.java) ?: return
        val begin = if (lastWriteTime == 0L) now - DaysAgoCalculator.MILLIS_PER_DAY else lastWriteTime
        core.database.appUsageStatsDao().insertMissingStats(UsageSummary(manager).usageStatsSequence(begin, now))
        UsageStatsQueryImpl(manager).queryEvents(begin, now)?.let {
            core.database.appUsageEventDao().insertAllBatched(it.nextEvents().chunked(100))
        }
        setLastWriteTime(now)
    }
}
