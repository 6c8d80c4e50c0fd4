/*
 * Turns preinstall ads into placeholder shortcuts inside a recommend or games folder, and reports
 * views, clicks and deletions of those placeholders to the ad helper. requestPreinstallAds runs
 * the ad lookup through AsyncTaskExecutorHelper.execParallel and hands the result to
 * setPreinstallAds. setPreinstallAds rebuilds two parallel lists whose entries share indices, and
 * handleClick and onPreinstallItemDeleted depend on that pairing to find the ad behind a shortcut.
 * Every list change ends with notifyDataSetChanged on the folder, because the folder adapter reads
 * getPreinstallShortcuts directly. Reports to the ad helper are posted to BackgroundThread.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.commercial.CommercialCommons;
import com.miui.home.launcher.commercial.cloudSettings.global.GlobalCloudSettingsController;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.msa.preinstall.v1.GlobalGuessYouLikeAdHelper;
import com.miui.msa.preinstall.v1.PreinstallAdInfo;

import java.util.ArrayList;
import java.util.List;

public class GlobalFolderPreinstallManager {
    private static final String TAG = "GlobalFolderPreinstallManager";
    private final FolderInfo mFolderInfo;
    /**
     * Index-aligned with mPreinstallShortcuts, so entry i here is the ad behind shortcut i. Both
     * lists are cleared together, appended together and removed at the same index.
     */
    private final List<FolderPreinstallAdInfoWrapper> mPreinstallAds = new ArrayList<>();
    private final List<RemoteShortcutInfo> mPreinstallShortcuts = new ArrayList<>();

    public GlobalFolderPreinstallManager(FolderInfo folderInfo) {
        this.mFolderInfo = folderInfo;
    }

    private static GlobalGuessYouLikeAdHelper getAdHelper() {
        return GlobalGuessYouLikeAdHelper.getInstance(Application.getInstance());
    }

    /**
     * A folder that reports both kinds gets the recommend tag, because that check runs first. Any
     * other folder gets null, which makes requestPreinstallAds drop every placeholder for it.
     */
    private String getTagId() {
        if (this.mFolderInfo.isRecommendFolder()) {
            return "1.302.4.2";
        }
        return this.mFolderInfo.isGamesFolder() ? "1.302.4.12" : null;
    }

    /**
     * Returns the live list, not a copy. The folder adapter reads it on every getCount and
     * getItem, so it may only change together with mPreinstallAds, followed by
     * notifyDataSetChanged.
     */
    public List<RemoteShortcutInfo> getPreinstallShortcuts() {
        return this.mPreinstallShortcuts;
    }

    public void requestPreinstallAds() {
        String tagId = getTagId();
        // Passing null still runs setPreinstallAds, so placeholders from an earlier request are
        // cleared and the folder redraws even when no ads are wanted.
        if (tagId == null || !GlobalCloudSettingsController.getInstance().isRecommendSwitchOnAsDefault(this.mFolderInfo)) {
            setPreinstallAds(null);
            return;
        }
        // tagId is passed as the argument of the lookup lambda, and the returned list goes
        // straight to setPreinstallAds.
        AsyncTaskExecutorHelper.execParallel(tag -> getAdHelper().getPreinstallAds(tag), this::setPreinstallAds, tagId);
    }

    private void setPreinstallAds(List<PreinstallAdInfo> ads) {
        this.mPreinstallAds.clear();
        this.mPreinstallShortcuts.clear();
        // A null list leaves both lists empty. The notify below still runs, so the folder drops
        // its old placeholders.
        if (ads != null) {
            for (PreinstallAdInfo ad : ads) {
                FolderPreinstallAdInfoWrapper wrapper = new FolderPreinstallAdInfoWrapper(ad);
                // Skips an ad with no package name or whose package already has a launch intent,
                // since that app is already installed and launchable. Only apps the user cannot
                // open yet become placeholders.
                if (wrapper.getPackageName() == null || Application.getInstance().getPackageManager().getLaunchIntentForPackage(wrapper.getPackageName()) != null) {
                    continue;
                }
                RemoteShortcutInfo info = new RemoteShortcutInfo();
                info.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
                info.container = this.mFolderInfo.id;
                info.title = wrapper.getTitle();
                // The intent names only the package and no activity. Taps on placeholders are
                // routed to handleClick by the adapter rather than launched from this intent.
                info.mIntent = new Intent(Intent.ACTION_MAIN).setPackage(wrapper.getPackageName());
                info.setLocalIconUri(wrapper.getIconUri());
                this.mPreinstallAds.add(wrapper);
                this.mPreinstallShortcuts.add(info);
                // The icon loads asynchronously. Each finished icon triggers a folder refresh on
                // the UI thread, so placeholders first appear with no icon and then update.
                CommercialCommons.loadIconFromGlobal(info, drawable -> Utilities.useLauncherToRunOnUiThread(this.mFolderInfo::notifyDataSetChanged));
            }
        }
        this.mFolderInfo.notifyDataSetChanged();
        // Views are reported only when at least one placeholder was created. The report uses a
        // freshly built list of the original ads, so later removals from mPreinstallAds do not
        // change what is reported.
        if (!this.mPreinstallAds.isEmpty()) {
            List<PreinstallAdInfo> shown = new ArrayList<>();
            for (FolderPreinstallAdInfoWrapper wrapper : this.mPreinstallAds) {
                shown.add(wrapper.getOriginalAd());
            }
            BackgroundThread.post(new GlobalFolderPreinstallManagerHandleViewRunnable(this, shown));
        }
    }

    public void handleClick(RemoteShortcutInfo info) {
        // indexOf matches by equals. The same index in mPreinstallAds gives the paired ad, and a
        // shortcut that is not a placeholder (-1) is ignored.
        int index = this.mPreinstallShortcuts.indexOf(info);
        if (index >= 0) {
            BackgroundThread.post(new GlobalFolderPreinstallManagerHandleClickRunnable(this, this.mPreinstallAds.get(index), info));
        }
    }

    public void onPreinstallItemDeleted(RemoteShortcutInfo info) {
        int index = this.mPreinstallShortcuts.indexOf(info);
        if (index < 0) {
            return;
        }
        // Both removals use the same index so the pairing holds for the remaining entries.
        // List.remove(int) returns the removed wrapper, which is then reported as deleted.
        this.mPreinstallShortcuts.remove(index);
        FolderPreinstallAdInfoWrapper wrapper = this.mPreinstallAds.remove(index);
        this.mFolderInfo.notifyDataSetChanged();
        BackgroundThread.post(new GlobalFolderPreinstallManagerDeletedRunnable(this, wrapper));
    }

    /**
     * Entry point for any deleted launcher item. It acts only when the item is a
     * RemoteShortcutInfo whose parent folder is managed by a GlobalFolderPreinstallManager.
     */
    public static void onItemDeleted(Launcher launcher, ItemInfo item) {
        FolderInfo folderInfo = launcher.getParentFolderInfo(item);
        if (item instanceof RemoteShortcutInfo && folderInfo != null && folderInfo.getPreinstallManager() instanceof GlobalFolderPreinstallManager) {
            ((GlobalFolderPreinstallManager) folderInfo.getPreinstallManager()).onPreinstallItemDeleted((RemoteShortcutInfo) item);
        }
    }

    public void _lambda$onPreinstallItemDeleted$0$GlobalFolderPreinstallManager(FolderPreinstallAdInfoWrapper wrapper) {
        getAdHelper().handleDelete(wrapper.getOriginalAd());
    }

    public void _lambda$handleView$1$GlobalFolderPreinstallManager(List list) {
        // The untyped list is copied into a typed list before it is handed to the ad helper.
        getAdHelper().handleView(new ArrayList<PreinstallAdInfo>(list));
    }

    public void _lambda$handleClick$2$GlobalFolderPreinstallManager(FolderPreinstallAdInfoWrapper wrapper, RemoteShortcutInfo info) {
        getAdHelper().handleClick(wrapper.getOriginalAd());
        // After the click is reported, the store details page for the package is opened.
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Application.getInstance().startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "no store page for " + info.getPackageName(), e);
        }
    }
}
