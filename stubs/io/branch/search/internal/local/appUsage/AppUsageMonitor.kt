// Stands in for the Branch search SDK's importer of system app usage into the on-device index (missing core
// of the vendor SDK); the first commit's UsageWriter writes each imported interval.
package io.branch.search.internal.local.appUsage

import android.app.usage.UsageStatsManager
import io.branch.search.BranchCore
import io.branch.search.DaysAgoCalculator
import io.branch.search.UsageSummary
import kotlinx.coroutines.runBlocking

internal class AppUsageMonitor(private val core: BranchCore) {
    private var lastWriteTime = 0L

    fun setLastWriteTime(time: Long) {
        lastWriteTime = time
    }

    fun importUsage(now: Long) {
        val manager = core.context.getSystemService(UsageStatsManager::class.java) ?: return
        val begin = if (lastWriteTime == 0L) now - DaysAgoCalculator.MILLIS_PER_DAY else lastWriteTime
        runBlocking { UsageWriter(this@AppUsageMonitor, core.localInterface, UsageSummary(manager), begin, now)() }
    }
}
