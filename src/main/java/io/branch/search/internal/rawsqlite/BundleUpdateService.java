package io.branch.search.internal.rawsqlite;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import io.branch.search.BranchConfiguration;
import io.branch.search.BranchCore;
import io.branch.search.BundleStore;
import io.branch.search.ConfigListener;
import io.branch.search.JobSchedulerUtilsKt;
import io.branch.search.internal.shared.IBranchOnRawSQLEvents;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A job service that runs SQL update bundle downloads.
 */
public class BundleUpdateService
        extends JobService
        implements IBranchOnRawSQLEvents {

    /**
     * True between doStartJob and onBundleUpdateComplete; stops a second download from starting
     * alongside it.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Set only for immediate jobs, so scheduleIfNeeded skips duplicate immediate requests until
     * completion clears it.
     */
    public static final AtomicBoolean scheduled = new AtomicBoolean(false);

    // the parameters received from Android OS.
    public JobParameters params;
    // kept so that the listener can be removed before continuing.
    public ConfigListener configListener = null;

    //searches for an already scheduled job, returns null if it is not scheduled.
    public static JobInfo findPendingJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= 24) {
            // API 24 and later can look up a single job by id; older versions scan all pending
            // jobs.
            final JobInfo jobInfo = jobScheduler.getPendingJob(36310786);
            return jobInfo;
        } else {
            List<JobInfo> jobIds = jobScheduler.getAllPendingJobs();
            for (JobInfo jobInfo : jobIds) {
                if (jobInfo.getId() == 36310786) {
                    return jobInfo;
                }
            }
            return null;
        }
    }

    public static JobInfo buildJobInfo(BranchCore core, long minLatency, long overrideDeadline) {
        JobInfo.Builder bld = new JobInfo.Builder(
                36310786, new ComponentName(core.getContext(), BundleUpdateService.class)
        );
        bld.setMinimumLatency(minLatency);
        bld.setOverrideDeadline(overrideDeadline);
        // Persisted, so the job survives a reboot.
        bld.setPersisted(true);
        if (Build.VERSION.SDK_INT >= 26) {
            bld.setRequiresBatteryNotLow(true);
        }
        // A failed run is retried with exponential backoff starting at 30000 ms, then 60000,
        // 120000 and so on.
        bld.setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        return bld.build();
    }

    /**
     * If it is not already running or scheduled, this method schedules a job as soon as possible.
     * @param core core.
     */
    public static void scheduleIfNeeded(BranchCore core) {
        // Make sure not already scheduled and is not running.
        if (!running.get() && !scheduled.getAndSet(true)) {
            // Zero latency and zero deadline request an immediate run, with reschedule forced to
            // true.
            BundleUpdateService.schedule(core, 0, 0, true);
        }
    }

    /**
     * Schedule the job to download bundle updates from the bundle server.
     *
     * @param core core
     * @param minLatency the minimum latency in milliseconds before which this job will not be
     *                   called.
     * @param overrideDeadline the deadline in milliseconds, which is the maximum lateness allowed
     *                         for a job. Even if other requirements are not met, the job will
     *                         be executed upon reaching this deadline.
     * @param reschedule when reschedule is true, the job will be scheduled even if one is already
     *                   scheduled.
     */
    public static void schedule(BranchCore core,
                                long minLatency,
                                long overrideDeadline,
                                boolean reschedule) {
        // Check if already scheduled.
        if (isJobScheduled(core.getContext()) && !reschedule) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler) core.getContext()
                .getSystemService(JobScheduler.class);
        if (jobScheduler == null) {
            core.logError("SQLUpdaterService.schedule", "jobScheduler is null?! (should never happen)");
            return;
        }
        // if override deadline is 0, it's an immediate job.
        scheduled.set(overrideDeadline == 0);
        int res = jobScheduler.schedule(buildJobInfo(core, minLatency, overrideDeadline));
        StringBuilder sb = new StringBuilder();
        sb.append("SQLUpdaterService.schedule()");
        sb.append(reschedule ? " - forcefully" : "");
        sb.append((JobScheduler.RESULT_SUCCESS == res) ? " - succeeded" : "failed");
        sb.toString();
    }

    public static boolean isJobScheduled(Context context) {
        return null != findPendingJob(context);
    }

    public final void startJobDelayed(final BranchCore core,
                                      final JobParameters params,
                                      int delayMs) {
        // The config listener is removed before the delayed start, so only this timed path starts
        // the job.
        core.getConfiguration().removeConfigListener(configListener);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                invokeDoStartJob(BundleUpdateService.this, core, params);
            }
        }, delayMs);
    }

    public final void waitForConfiguration(final BranchCore core,
                                           final JobParameters params,
                                           BranchConfiguration config) {
        configListener = new ConfigListener() {
            @Override
            public void onConfigured(BranchConfiguration config) {
                invokeDoStartJob(BundleUpdateService.this, core, params);
            }
        };
        config.addConfigListener(configListener);
    }

    /**
     * Returns false without starting when a download is already running; otherwise the job stays
     * open until onBundleUpdateComplete.
     */
    public final boolean doStartJob(BranchCore core, JobParameters params) {
        if (!running.get()) {
            running.set(true);
            this.params = params;
            core.getBundleUpdater().startUpdate(this);
        } else {
            core.logError("SQLUpdaterService.doStartJob",
                    "attempted to start bundle download job, while the last one hasn't completed yet.");
            return false;
        }
        return true;
    }

    /**
     * A method called by the OS (can only be invoked by the OS) when the job is scheduled
     * successfully.
     * @param params scheduler job parameters.
     * @return false if job is finished immediately, returns true, if it is running in the background.
     */
    public boolean onStartJob(final JobParameters params) {
       // Search jobs delivered to this service are ended at once without work.
       if (JobSchedulerUtilsKt.isSearchJob(params)){
           return false;
       }
        StringBuilder sb = new StringBuilder();
        sb.append("onStartJob: ");
        sb.append(Calendar.getInstance().getTime());
        sb.toString();
        final BranchCore core = BranchCore.getInstance();
        //impl is not initialized yet.
        if (core == null) {
            // Without a core the job is finished with reschedule set to true, so it retries later.
            jobFinished(params, true);
            return true;
        }
        // bail if the bundle store cannot start an update.
        BundleStore store = BundleStore.getInstance(core.getContext());
        if (!store.canStartUpdate()) {
            return false;
        }
        // bail if the configuration blocks updates.
        if (core.getConfiguration().isUpdateBlocked()) {
            return false;
        }
        BranchConfiguration config = core.getConfiguration();
        if (config.getConfigData() == null) {
            waitForConfiguration(core, params, config);
            // The delay removes the config listener, so the job starts after 5000 ms whether or
            // not configuration has arrived.
            startJobDelayed(core, params, 5000);
            return true;
        } else {
            return doStartJob(core, params);
        }
    }

    /**
     * Stops the job if the OS cancels it for some reason.
     * @param params scheduler job parameters.
     * @return true if we are able to finish the job immediately.
     */
    public boolean onStopJob(JobParameters params) {
        StringBuilder sb = new StringBuilder();
        sb.append("SQLUpdaterService job cancelled before completion, params: ");
        sb.append(params);
        sb.toString();
        // Returning true asks the scheduler to reschedule the cancelled job.
        return true;
    }

    @Override
    public void onBundleUpdateInit() {
    }

    /**
     * Called when the bundle update has completed.
     *
     * @param succeeded whether the update has been successful, or not.
     */
    @Override
    public void onBundleUpdateComplete(boolean succeeded) {
        // Reschedule is requested only on failure, which applies the backoff set in buildJobInfo.
        jobFinished(params, succeeded ? false : true);
        // Both flags are cleared after jobFinished, which allows a fresh schedule afterwards.
        running.set(false);
        scheduled.set(false);
        if(succeeded){
            BranchCore core = BranchCore.getInstance();
            if(core!=null){
                BundleStore.getInstance(core.getContext()).onUpdateComplete();
            }
        }
    }

    public static boolean invokeDoStartJob(BundleUpdateService service, BranchCore core, JobParameters params) {
        return service.doStartJob(core, params);
    }
}
