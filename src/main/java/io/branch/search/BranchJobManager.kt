/*
 * Wraps the system JobScheduler to schedule jobs by kind. Before scheduling, schedule makes room
 * for the new job. Transient jobs evict the oldest transient job once the configured limit is
 * reached, unique jobs cancel other pending jobs, and periodic jobs change nothing. Only failed
 * scheduling is logged. scheduleIfAbsent checks for a pending job with the same id before calling
 * schedule.
 */
package io.branch.search

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

internal class BranchJobManager(private val branch: BranchCore) {
    private val context: Context = branch.applicationContext

    fun getBranch(): BranchCore = branch

    /**
     *  Returns a [JobInfo] for the given [id] if it is already scheduled or null if not.
     */
    fun findPendingJob(id: Int): JobInfo? {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.apply {
            // getPendingJob exists from API N; older versions scan every pending job for a
            // matching id.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getPendingJob(id)
            } else {
                allPendingJobs.find { it.id == id }
            }
        }
        // Reached only when the service is missing or not a JobScheduler, since the apply block
        // returns otherwise.
        return null
    }

    // cancels every pending job except the one with id 505
    fun cancelAllOtherJobs(scheduler: JobScheduler) {
        scheduler.pendingBranchJobs().map { it.id }.filter {
            it != 505
        }.forEach {
            scheduler.cancel(it)
        }
    }

    fun isScheduled(job: ScheduledJob) = findPendingJob(job.jobId) != null

    fun cancelExcessJobs(scheduler: JobScheduler) {
        // One oldest job is cancelled per call. For example, with maxTransientJobs 3 and 3
        // pending, one is cancelled, so the new job brings the count back to 3.
        if (branch.config.maxTransientJobs <= scheduler.pendingTransientJobs().size) {
            scheduler.oldestTransientJob()?.apply { scheduler.cancel(id) }
        }
    }

    fun schedule(job: ScheduledJob) {
        // If the scheduler service is unavailable, nothing is cancelled, scheduled or logged.
        context.getSystemService(JobScheduler::class.java)?.let { scheduler ->
            when (job) {
                is ScheduledJob.TransientJob -> cancelExcessJobs(scheduler)
                is ScheduledJob.UniqueJob -> cancelAllOtherJobs(scheduler)
                is ScheduledJob.PeriodicJob -> {}
            }

            val result = scheduler.schedule(job.buildJobInfo2(context))
            val success = result == JobScheduler.RESULT_SUCCESS
            "scheduling ${job::class.java.simpleName}, success = $success"
            if (!success) {
                "scheduling ${job::class.java.simpleName}, success = $success".also { msg ->
                    Logger.log("BranchServiceManager.schedule", msg)
                }
            }
        }
    }

    /**
     * A job already pending under the same id is left as is, while schedule would submit it again
     * under that id.
     */
    fun scheduleIfAbsent(job: ScheduledJob) {
        if (!isScheduled(job)) {
            schedule(job)
        }
    }
}
