package io.branch.search

import android.app.usage.UsageStatsManager

/**
 * Source of truth for querying system APIs for user usage summaries.
 */
internal class UsageSummary(
    private val usageStatsManager: UsageStatsManager,
    private val usageStatsQuery: UsageStatsQueryImpl = UsageStatsQueryImpl(usageStatsManager),
    val timeStart: Long = 0L,
    val timeEnd: Long = 0L
) {
    fun copy(timeStart: Long, timeEnd: Long) = UsageSummary(usageStatsManager, usageStatsQuery, timeStart, timeEnd)

    fun eventsBetween(beginTime: Long, endTime: Long) = usageStatsQuery.queryEvents(beginTime, endTime)

    /**
     * Maps the usage stats queried between [beginTime] and [endTime] into a [Sequence] of [AppUsage].
     */
    fun usageStatsSequence(beginTime: Long, endTime: Long): Sequence<AppUsage> = sequence {
        // INTERVAL_BEST lets the system pick the bucket size that fits the range; each stats entry
        // becomes one AppUsage.
        usageStatsQuery.queryUsageStats(
            UsageStatsManager.INTERVAL_BEST, beginTime, endTime
        )?.forEach {
            // Lazy: the query runs only when the sequence is iterated, and again on each new
            // iteration.
            yield(
                AppUsage(
                    it.packageName,
                    it.totalTimeInForeground,
                    it.lastTimeUsed
                )
            )
        }
    }
}
