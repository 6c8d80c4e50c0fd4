package io.branch.search

import android.app.usage.UsageEvents
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager

/**
 * The usage stats querier takes in a [UsageStatsManager] and delegates
 * calls to the manager, wrapping queried UsageEvents using the [UsageEventsDelegate] factory.
 */
internal class UsageStatsQueryImpl(
    private val manager : UsageStatsManager,
    private val delegateFactory: (UsageEvents) -> UsageEventsDelegate = { UsageEventsDelegate(it) }
)
{
    // query events related to user interactions with apps installed on the device
    fun queryEvents(beginTime: Long, endTime: Long): UsageEventsDelegate? {
        // A null result from the manager gives null; otherwise the events are wrapped by
        // delegateFactory, which tests can replace.
        return manager.queryEvents(beginTime, endTime)?.let { usageEvents ->
            delegateFactory(usageEvents)
        }
    }

    // queries user's app usage stats for a specified interval type
    fun queryUsageStats(intervalType: Int, beginTime: Long, endTime: Long): List<UsageStats> {
        // Returns the manager's list as is, so callers see whatever the system supplies for this
        // range.
        return manager.queryUsageStats(intervalType, beginTime, endTime)
    }
}
