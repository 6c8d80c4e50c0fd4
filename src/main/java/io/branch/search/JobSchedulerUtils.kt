/*
 * Helpers for finding and cancelling the one pending JobScheduler job with id JOB_ID, and for
 * recognising that id in job parameters.
 */
package io.branch.search

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.Build

const val JOB_ID = 1131036410

fun findPendingJob(scheduler: JobScheduler, jobId: Int) : JobInfo? {
    // getPendingJob needs API 24 (N); older releases scan the whole pending list instead.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        scheduler.getPendingJob(jobId)
    } else {
        scheduler.allPendingJobs.firstOrNull(
                { it.id == jobId }
        )
    }
}

fun isSearchJob(params: JobParameters) = params.jobId == JOB_ID

fun cancelSearchJob(branchSearchInternal: BranchCore): Boolean {
    val scheduler = branchSearchInternal.context.getSystemService(JobScheduler::class.java)!!
    val info = findPendingJob(scheduler, JOB_ID)

    if (info != null) {
        scheduler.cancel(info.id)
        return true
    }

    return false
}
