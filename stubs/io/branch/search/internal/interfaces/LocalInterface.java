// Stands in for the Branch search SDK's on-device index owner (LocalInterface, missing core of the vendor SDK):
// it registers the package callback and the profile receiver and owns the data source and the local search.
package io.branch.search.internal.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;

import io.branch.search.BranchCore;
import io.branch.search.BranchDatabase;
import io.branch.search.LocalDataSource;
import io.branch.search.LocalSearch;
import io.branch.search.LocalSynchronizer;
import io.branch.search.UsageStore;

public class LocalInterface {
    private final BranchCore mCore;
    private final LocalDataSource mDataSource;
    private final LocalSynchronizer mSynchronizer;
    private final LocalSearch mLocalSearch;
    private final UsageStore mUsageStore;

    public LocalInterface(BranchCore core, BranchDatabase database) {
        mCore = core;
        mDataSource = new LocalDataSource(database);
        mSynchronizer = new LocalSynchronizer(core, mDataSource);
        mLocalSearch = new LocalSearch(core, database);
        mUsageStore = new UsageStore(database);
    }

    public static LocalDataSource getDataSource(LocalInterface owner) {
        return owner.mDataSource;
    }

    public static BranchCore getCore(LocalInterface owner) {
        return owner.mCore;
    }

    public LocalSynchronizer getSynchronizer() {
        return mSynchronizer;
    }

    public LocalSearch localSearch() {
        return mLocalSearch;
    }

    public UsageStore usageStore() {
        return mUsageStore;
    }

    public LocalSearch appResults() {
        return mLocalSearch;
    }

    public void start() {
        Context context = mCore.getContext();
        context.getSystemService(LauncherApps.class).registerCallback(new LocalInterface$PackageCallback(this), mDataSource.getHandler());
        context.registerReceiver(new LocalInterface$ProfileAddedReceiver(this), new IntentFilter(Intent.ACTION_MANAGED_PROFILE_ADDED));
        mSynchronizer.sync(null);
    }
}
