/*
 * Keeps a desktop progress icon per package in step with incoming progress reports.
 * recordProgressInfo can be called from any thread; it posts the work to the main looper, where
 * applyProgress either updates the package's existing icon or creates and places a new one. The
 * icon is kept in mProgressingInfos until removeProgressingInfo, and packages whose icon was
 * deleted are remembered so later reports for them are dropped.
 */
package com.miui.home.launcher.progress;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ScreenUtils;

import java.util.HashMap;
import java.util.HashSet;

public class ProgressManager {
    private static final String TAG = "ProgressManager";
    private static ProgressManager sManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, ProgressShortcutInfo> mProgressingInfos = new HashMap<>();
    /**
     * Packages are only ever added here, so a deleted icon is never recreated while this manager
     * lives.
     */
    private final HashSet<String> mDeletedPackages = new HashSet<>();

    public static synchronized ProgressManager getManager(Context context) {
        if (sManager == null) {
            sManager = new ProgressManager();
        }
        return sManager;
    }

    public void recordProgressInfo(String packageName, int progress, String progressServer) {
        // Posting keeps every update on the main thread and in arrival order.
        this.mHandler.post(() -> applyProgress(packageName, progress, progressServer));
    }

    public void addProgressingInfo(ProgressShortcutInfo info) {
        this.mProgressingInfos.put(info.getPackageName(), info);
    }

    private void applyProgress(String packageName, int progress, String progressServer) {
        Launcher launcher = Application.getLauncher();
        // No launcher means nothing to draw on; the report is dropped, not queued.
        if (launcher == null || this.mDeletedPackages.contains(packageName)) {
            return;
        }
        ProgressShortcutInfo info = this.mProgressingInfos.get(packageName);
        if (info == null) {
            // A first report that is already complete, or for an installed package, creates no
            // icon.
            if (progress >= 100 || ScreenUtils.checkIsAlreadyInstalled(packageName, Application.getInstance(), null)) {
                return;
            }
            info = new ProgressShortcutInfo(launcher, packageName, null, progressServer, LauncherSettings.Favorites.CONTAINER_DESKTOP);
            // If the current screen has no room the icon is not recorded, so the next report for
            // the package tries to place it again.
            if (!launcher.addItemToCurrentScreen(info)) {
                Log.w(TAG, "no room for the progress icon of " + packageName);
                return;
            }
            addProgressingInfo(info);
        }
        info.mAppProgressServer = progressServer;
        // Progress is capped at 100, so a report of 120 shows as 100; the status text is a fixed
        // string resource.
        info.updateStatus(launcher, Math.min(progress, 100), Application.getInstance().getString(2131821724), null, info.screenId);
        // Finishing uses the raw value, so any report of 100 or more ends the progress.
        if (progress >= 100) {
            info.onProgressFinished(launcher);
        }
    }

    public void onProgressIconClicked(ProgressShortcutInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.getPackageName()));
        // Restricting the intent to the package that reported progress sends the click to that
        // store's details page; if it cannot start, the failure is only logged.
        intent.setPackage(info.mAppProgressServer);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Application.getInstance().startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "no store page for " + info.getPackageName(), e);
        }
    }

    public void onProgressIconDeleted(ProgressShortcutInfo info) {
        this.mDeletedPackages.add(info.getPackageName());
    }

    public void removeProgressingInfo(String packageName) {
        // After removal, a further report for the package would create a fresh icon unless it is
        // complete or installed.
        this.mProgressingInfos.remove(packageName);
    }
}
