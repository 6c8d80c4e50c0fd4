/*
 * Starts two independent things: the cloud config job and the Branch search SDK. SDK setup builds
 * its configuration on the caller's thread and finishes on the main thread.
 */
package com.mi.globallauncher.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mi.globallauncher.config.CommercialCloudConfigJobService;

import io.branch.search.BranchConfiguration;
import io.branch.search.BranchSearch;

/**
 * Starts the cloud config fetch and the Branch SDK. The SDK's server address and key are settings
 * (system properties launcher.branch.url and launcher.branch.key).
 */
public class CommercialInit {
    private static final CommercialInit sInstance = new CommercialInit();

    public static CommercialInit getInstance() {
        return sInstance;
    }

    public void initCloudConfigForMiuiHome(Context context) {
        // No extras are passed, so the job finds no KEY_BRANCH and takes its failure path.
        CommercialCloudConfigJobService.schedule(context, null);
    }

    public void initBranchSdk(Context context) {
        BranchConfiguration configuration = new BranchConfiguration();
        String url = System.getProperty("launcher.branch.url");
        if (url != null) {
            configuration.setUrl(url);
        }
        configuration.setBranchKey(System.getProperty("launcher.branch.key"));
        // The switch state is read now, at post time, and travels with the configuration to the
        // main-thread runnable.
        new Handler(Looper.getMainLooper()).post(new CommercialInitRunnable(this,
                BranchInterface.branchSearchIns().isBranchSwitchOn(), configuration));
    }

    void doInitBranchSdk(boolean trackingOn, BranchConfiguration configuration) {
        // Tracking is opted in when the switch was on and opted out otherwise. The SDK is
        // initialised before the search algorithm's init runs.
        configuration.setTrackingStatus(trackingOn ? BranchConfiguration.BranchTrackingStatus.OPTED_IN
                : BranchConfiguration.BranchTrackingStatus.OPTED_OUT);
        BranchSearch.init(BranchImplement.getInstance().getApplication(), configuration);
        BranchInterface.getBranchSearchAlgorithm().init();
    }
}
