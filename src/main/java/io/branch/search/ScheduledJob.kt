/*
 * Describes a job for Android's JobScheduler. Each subclass fixes a job id and the service that
 * runs the job. buildJobInfo2 makes a JobInfo.Builder from that id and a ComponentName for the
 * service, lets the subclass set the timing through buildJobInfo, and then builds it. PeriodicJob
 * always uses the same id, so scheduling it again replaces the pending job.
 */
package io.branch.search

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.os.Build
import io.branch.search.internal.services.ScheduledQueryService

sealed class ScheduledJob(val jobId: Int, private val serviceClass: Class<*>) {
    fun buildJobInfo2(context: Context): JobInfo {
        return buildJobInfo(
            JobInfo.Builder(
                jobId,
                ComponentName(context, serviceClass)
            )
        ).build()
    }

    abstract fun buildJobInfo(builder: JobInfo.Builder): JobInfo.Builder

    abstract class TransientJob(jobId: Int, serviceClass: Class<*>) : ScheduledJob(jobId, serviceClass)
    abstract class UniqueJob(jobId: Int, serviceClass: Class<*>) : ScheduledJob(jobId, serviceClass)

    class PeriodicJob(private val intervalMillis: Long) : ScheduledJob(
        2266222,
        ScheduledQueryService::class.java
    ) {
        override fun buildJobInfo(builder: JobInfo.Builder): JobInfo.Builder {
            // For example, an interval of 3600000 ms gives a flex of 360000 ms, so on API 24 and
            // above each run may fall within the last six minutes of every hour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 24+. Set a flex.
                builder.setPeriodic(intervalMillis, intervalMillis / 10)
            } else {
                // Just make the period run on a fixed schedule.
                builder.setPeriodic(intervalMillis)
            }

            return builder
        }
    }
}
