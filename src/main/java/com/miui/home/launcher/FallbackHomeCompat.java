/*
 * Decides whether this launcher is the desired home app and, if it is not, launches the Settings
 * package's home activity as a fallback. The desired package is read at construction and read
 * again in startFallbackHomeIfNeed. Before setup completes it is the provisioning package, and
 * after that it is the system default home. needKillSelf and needStartFallbackHome apply the same
 * test. startFallbackHomeIfNeed skips the launch when usage stats show the desired app was used
 * since boot, except for the N global provisioning case and whitelisted CTS packages, which always
 * get the fallback start.
 */
package com.miui.home.launcher;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.miui.home.launcher.common.Utilities;

import java.util.HashSet;
import java.util.List;

import miuix.os.Build;

public class FallbackHomeCompat {
    private static final String TAG = "Launcher.FullbackHome";
    private final Launcher mLauncher;
    private String mDesiredHomePackageName;
    private final Handler mHandler;
    /**
     * Packages that still get the fallback start even when usage stats show they already ran.
     */
    private static final HashSet<String> CTS_HOME_WHITE_LIST_SET = new HashSet<>();

    static {
        // CTS test
        CTS_HOME_WHITE_LIST_SET.add("com.android.cts.deviceowner");
    }

    public FallbackHomeCompat(Launcher launcher) {
        mLauncher = launcher;
        mHandler = new Handler(Looper.getMainLooper());
        mDesiredHomePackageName = getDesiredHomePackage();
        Log.d(TAG, "desired home package is " + mDesiredHomePackageName);
    }

    /**
     * While the device is not provisioned, the setup flow counts as the desired home; otherwise
     * the default home package is used.
     */
    private String getDesiredHomePackage() {
        Context context = Application.getInstance();
        if (!Utilities.isProvisioned(context)) {
            return "com.android.provision";
        }
        return Utilities.getDefaultHomePackageName(context);
    }

    private static boolean isDesiredAppStarted(Context context, String packageName) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return false;
        }
        long t = System.currentTimeMillis();

        boolean started = false;
        // Daily buckets that overlap the last ten seconds are returned, so entries can reflect
        // much older use; the boot-time check below narrows them.
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, t - DateUtils.SECOND_IN_MILLIS * 10, t);
        if (usageStatsList != null) {
            final long baseTime = System.currentTimeMillis();
            // Wall time minus time since boot gives the wall time of boot, e.g. now 1,000,000 ms
            // with 300,000 ms since boot gives 700,000, so only use after that point counts.
            final long baseElapsedTime = SystemClock.elapsedRealtimeNanos() / 1000000/*ns to ms*/;
            for (UsageStats stats : usageStatsList) {
                if (stats != null && baseTime - baseElapsedTime < stats.getLastTimeUsed()
                        && TextUtils.equals(stats.getPackageName(), packageName)) {
                    started = true;
                    break;
                }
            }
        }
        return started;
    }

    /**
     * True means the desired app already ran since boot, so no fallback is started; false forces
     * the fallback start.
     */
    private static boolean isOnlyKillSelf(Context context, String packageName) {
        // MMETMA case
        if ((android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1)
                && Build.IS_MMETMA_LAUNCHER && TextUtils.equals("com.android.provision", packageName)) {
            // On N or N_MR1 global builds the provisioning package skips the usage check and
            // always gets the fallback start.
            Log.d(TAG, "global N provision");
            return false;
        }

        // Whitelisted CTS packages always yield false here, so the fallback still starts for them.
        return isDesiredAppStarted(context, packageName) && !CTS_HOME_WHITE_LIST_SET.contains(packageName);
    }

    public boolean needKillSelf() {
        // True when the desired home is neither this app nor the package named android.
        boolean needKillSelf = !TextUtils.equals(mDesiredHomePackageName, Application.getInstance().getPackageName()) && !TextUtils.equals(mDesiredHomePackageName, "android");
        Log.d(TAG, "FallbackHomeCompat::needKillSelf::needKillSelf = " + needKillSelf);
        return needKillSelf;
    }

    public boolean needStartFallbackHome() {
        return !TextUtils.equals(mDesiredHomePackageName, Application.getInstance().getPackageName()) && !TextUtils.equals(mDesiredHomePackageName, "android");
    }

    public void startFallbackHomeIfNeed() {
        // Read again because provisioning state or the default home may have changed since
        // construction.
        mDesiredHomePackageName = getDesiredHomePackage(); // update desired home package
        if (!needStartFallbackHome()) {
            return;
        }

        // In this branch only a log is written and nothing is launched.
        if (isOnlyKillSelf(mLauncher, mDesiredHomePackageName)) {
            Log.d(TAG, "desired home has started, only kill self:" + mDesiredHomePackageName);
        } else {
            Log.d(TAG, "startFallbackHome in idle handler");
            startFallbackHome(mLauncher);
        }
    }

    private static void startFallbackHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME);
        // Limiting the home intent to the Settings package makes it resolve to the Settings home
        // activity instead of this launcher.
        intent.setPackage("com.android.settings");//新增Settings留底方案
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(intent, null);
    }

}
