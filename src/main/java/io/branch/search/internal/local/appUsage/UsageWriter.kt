package io.branch.search.internal.local.appUsage

import io.branch.search.UsageStore
import io.branch.search.UsageSummary
import io.branch.search.internal.interfaces.LocalInterface

/**
 * Writes the given [usage] in the given interval [startTime] to [endTime] into the usage store.
 *
 * @property localInterface The local interface.
 * @property usage The usage summary.
 * @property startTime When the usage started.
 * @property endTime When the usage ended.
 */
internal class UsageWriter(
    private val monitor: AppUsageMonitor,
    private val localInterface: LocalInterface,
    private val usage: UsageSummary,
    private val startTime: Long,
    private val endTime: Long
) {

    suspend operator fun invoke() {
        localInterface.usageStore().run {
            // The stored summary carries the written interval, not whatever interval the usage
            // summary held before.
            writeSummary(usage.copy(timeStart = startTime, timeEnd = endTime))
            writeEvents(usage.eventsBetween(startTime, endTime))
        }
        // The last write time advances only after both the summary and the events are written; if
        // either write throws, it keeps its old value.
        monitor.setLastWriteTime(endTime)
    }
}
