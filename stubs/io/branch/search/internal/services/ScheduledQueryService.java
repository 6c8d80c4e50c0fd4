// Stands in for the Branch search SDK's periodic job service (missing core of the vendor SDK): each run
// re-synchronizes the on-device index with the installed apps.
package io.branch.search.internal.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import io.branch.search.BranchCore;

public class ScheduledQueryService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        BranchCore core = BranchCore.getCore();
        if (core == null) {
            return false;
        }
        core.getLocalInterface().getSynchronizer().sync(new Runnable() {
            @Override
            public void run() {
                jobFinished(params, false);
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
