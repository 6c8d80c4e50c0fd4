// Stands in for the Branch search SDK's job-scheduler helpers (missing core of the vendor SDK): the pending
// jobs that run one of the SDK's services, and among them the one-off (transient) ones, oldest first by id.
package io.branch.search

import android.app.job.JobInfo
import android.app.job.JobScheduler

internal fun JobScheduler.pendingBranchJobs(): List<JobInfo> =
    allPendingJobs.filter { it.service.className.startsWith("io.branch.search.") }

internal fun JobScheduler.pendingTransientJobs(): List<JobInfo> = pendingBranchJobs().filter { !it.isPeriodic }

internal fun JobScheduler.oldestTransientJob(): JobInfo? = pendingTransientJobs().minByOrNull { it.id }
