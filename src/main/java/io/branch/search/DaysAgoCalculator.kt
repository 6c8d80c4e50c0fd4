/*
 * Formats a day counted back from the current time and offset by timestampMillis as a yyyy-MM-dd
 * string in the device's default time zone.
 */
package io.branch.search

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

class DaysAgoCalculator(val timestampMillis: Long) {

    companion object {
        const val MILLIS_PER_DAY = 1000L * 60 * 60 * 24
    }

    fun now() = System.currentTimeMillis()

    /**
     * The sign is dropped, so -3 and 3 both give 259,200,000 ms.
     */
    fun daysToMillis(days: Int) = abs(days) * MILLIS_PER_DAY

    fun millisDaysAgo(days: Int) = now() - daysToMillis(days) + timestampMillis

    fun createDateFormat(): SimpleDateFormat {
        val format = SimpleDateFormat("yyyy-MM-dd")
        format.timeZone = TimeZone.getDefault()

        return format
    }

    fun formatDaysAgo(days: Int): String = createDateFormat().format(Date(millisDaysAgo(days)))
}
