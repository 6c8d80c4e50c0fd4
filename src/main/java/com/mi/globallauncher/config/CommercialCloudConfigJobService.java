/*
 * Turns a cloud config bundle into persisted commercial preferences and tells one static listener
 * whether the bundle held the config. schedule queues the job with the bundle as its extras.
 * onStartJob later copies the values into CommercialPref and calls the success or failure
 * callback.
 */
package com.mi.globallauncher.config;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.mi.globallauncher.manager.BranchInterface;

/**
 * Applies the commercial cloud config handed to the job (the vendor's cloud config service fills
 * the extras); with none, the fetch has failed.
 */
public class CommercialCloudConfigJobService extends JobService {
    private static final int JOB_ID = 20210601;
    public static final String KEY_BRANCH = "miui_branch";
    public static final String KEY_QUICK_SEARCH = "miui_quick_search";
    public static final String KEY_SHOW_NEW_FEATURE = "miui_show_new_feature";
    public static final String KEY_BRANCH_SHOW_TYPE = "branch_show_type";
    public static final String KEY_USE_MI_APP_STORE = "use_mi_app_store";
    /**
     * Static, so one listener is shared process-wide, and setting a new one replaces the old.
     */
    private static ConfigCallback sConfigCallback;

    public interface ConfigCallback {
        void onConfigSucceed();

        void onConfigFailed();
    }

    public static void setConfigCallback(ConfigCallback callback) {
        sConfigCallback = callback;
    }

    public static void schedule(Context context, PersistableBundle config) {
        // The fixed job ID means a new schedule replaces any pending run. The network constraint
        // holds the job until some network is available.
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context, CommercialCloudConfigJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        if (config != null) {
            builder.setExtras(config);
        }
        context.getSystemService(JobScheduler.class).schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle config = params.getExtras();
        // Read once into a local, so the null check and the call both use the same listener.
        ConfigCallback callback = sConfigCallback;
        // KEY_BRANCH alone decides success. Missing keys read as false or 0. For example, a bundle
        // with only miui_branch=true and branch_show_type=2 stores (true, false, false), show type
        // 2, and false for the Mi app store.
        if (config.containsKey(KEY_BRANCH)) {
            BranchInterface.getCommercialPref().setCloudConfig(config.getBoolean(KEY_BRANCH),
                    config.getBoolean(KEY_QUICK_SEARCH), config.getBoolean(KEY_SHOW_NEW_FEATURE));
            BranchInterface.getCommercialPref().setBranchShowTypeVersion(config.getInt(KEY_BRANCH_SHOW_TYPE));
            BranchInterface.getCommercialPref().setUseMiAppStore(config.getBoolean(KEY_USE_MI_APP_STORE));
            if (callback != null) {
                callback.onConfigSucceed();
            }
        } else if (callback != null) {
            callback.onConfigFailed();
        }
        // All work is done synchronously, so the job reports itself finished at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A stopped job is not rescheduled.
        return false;
    }
}
