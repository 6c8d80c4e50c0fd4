// Stands in for the Branch search SDK's wrapper of system usage events (missing core of the vendor SDK).
package io.branch.search

import android.app.usage.UsageEvents

internal class UsageEventsDelegate(private val events: UsageEvents) {
    fun nextEvents(): Sequence<AppUsageEvent> = sequence {
        val event = UsageEvents.Event()
        while (events.getNextEvent(event)) {
            yield(AppUsageEvent(event.packageName, event.timeStamp, event.eventType.toLong(), event.className))
        }
    }
}
