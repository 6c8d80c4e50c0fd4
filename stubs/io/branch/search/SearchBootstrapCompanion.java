// Stands in for the Branch search SDK's start-up steps (missing core of the vendor SDK): indexes the
// installed apps, fetches the remote configuration (again when the network comes back before it has
// loaded), schedules the periodic resync and the bundle update.
package io.branch.search;

import android.content.Context;

final class SearchBootstrapCompanion {
    private static final long SYNC_INTERVAL = 6 * 60 * 60 * 1000L;

    static void init(Context context, final BranchCore core) {
        core.getLocalInterface().start();
        new NetworkUsageMonitor(core, new Runnable() {
            @Override
            public void run() {
                if (!core.isRemoteConfigurationLoaded()) {
                    core.getManager().fetchRemoteConfiguration();
                }
            }
        });
        core.getManager().fetchRemoteConfiguration();
        new BranchJobManager(core).scheduleIfAbsent(new ScheduledJob.PeriodicJob(SYNC_INTERVAL));
        io.branch.search.internal.rawsqlite.BundleUpdateService.scheduleIfNeeded(core);
    }
}
