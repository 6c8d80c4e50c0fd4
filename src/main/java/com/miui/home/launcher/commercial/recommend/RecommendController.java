/*
 * Base for per-folder app recommendations. Subclasses fetch the list, load icons and report views
 * and clicks. This class keeps the fetched list, the shortcuts built from it, a cache expiry time,
 * a loading flag and a per-folder on/off preference. _lambda$new$1$RecommendController takes a
 * fetched list, records the cache end and stores the list through setRecommendInfo, whose refresh
 * waits until the screen's show animation ends. mContents is filled through clearContents and add,
 * and preloadAndRefresh then loads icons, reports views and redraws the folder's recommend screen.
 */
package com.miui.home.launcher.commercial.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.CommercialRemoteShortcutInfo;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;
import com.miui.home.launcher.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class RecommendController {
    /**
     * isRecommendDataTooFew compares against this, so a list of 3 is too few and a list of 4 is
     * enough.
     */
    private static final int RECOMMEND_MIN_COUNT = 4;
    protected final Context mContext;
    protected final FolderInfo mFolderInfo;
    protected List<RecommendInfo> mRecommendInfoList = new ArrayList<>();
    private final ArrayList<CommercialRemoteShortcutInfo> mContents = new ArrayList<>();
    private final RecommendController$FolderRecommendAnimStateMessageHandler mAnimStateMessageHandler;
    private final Consumer<List<RecommendInfo>> mGuessCallback;
    /**
     * Starting at 0, the cache counts as expired until a non-empty list sets a real end time.
     */
    private long mCacheEndTime = 0;
    private boolean mIsLoading;

    public RecommendController(FolderInfo folderInfo) {
        this.mContext = Application.getInstance();
        this.mFolderInfo = folderInfo;
        this.mAnimStateMessageHandler = new RecommendController$FolderRecommendAnimStateMessageHandler(this);
        this.mGuessCallback = new RecommendListConsumer(this);
    }

    public abstract void requestRecommend(FolderInfo folderInfo, Consumer<List<RecommendInfo>> callback, int requestMode);

    public abstract boolean canRecommendSwitchShow();

    public abstract void onFolderShowRecommends();

    public abstract void onGuessCallback();

    public abstract void loadIcon(RemoteShortcutInfo info, Consumer<Drawable> callback);

    public abstract void trackViewEvent(RecommendInfo info, int position);

    public abstract void onXOutClick();

    public abstract void handleClick(List<RecommendInfo> recommendInfoList, int position, long folderId);

    public void onRecommendAppClick(CommercialRemoteShortcutInfo item) {
        // Clicks on an item that is still loading are ignored.
        if (item.isLoading()) {
            return;
        }
        RecommendControllerItemPredicate predicate = new RecommendControllerItemPredicate(this, item);
        // The first recommendation the predicate matches is reported with its index and the folder
        // id, and then the item is added as a remote shortcut. If nothing matches, the click does
        // nothing.
        for (int i = 0; i < this.mRecommendInfoList.size(); i++) {
            if (predicate.test(this.mRecommendInfoList.get(i))) {
                handleClick(this.mRecommendInfoList, i, this.mFolderInfo.id);
                com.miui.home.launcher.Application.getLauncher().addRemoteShortcut(item);
                return;
            }
        }
    }

    /**
     * onGuessCallback runs for every result, including empty ones. A null or empty list only ends
     * loading and redraws, and the stored list and cache time stay as they were.
     */
    public void _lambda$new$1$RecommendController(List<RecommendInfo> list) {
        onGuessCallback();
        if (list == null || list.isEmpty()) {
            this.mIsLoading = false;
            updateRecommendScreen();
            return;
        }
        // Only the first entry's cache time counts. Because the sum is compared with
        // currentTimeMillis, it is treated as milliseconds: a cache time of 3600000 at time T
        // expires just after T+3600000.
        this.mCacheEndTime = System.currentTimeMillis() + list.get(0).getCacheTime();
        setRecommendInfo(list);
    }

    public void setRecommendInfo(List<RecommendInfo> list) {
        // The incoming list is copied, so later changes the caller makes to its list do not affect
        // the stored data.
        this.mRecommendInfoList = new ArrayList<>(list);
        this.mAnimStateMessageHandler.runAfterRecommendScreenShowAnim(new RecommendControllerRefreshTask(this));
    }

    /**
     * Builds a shortcut for one recommendation. The title and icon URI are set only when
     * non-empty, so an empty value keeps the shortcut's own default, and the ACTION_VIEW intent
     * names only the package.
     */
    static CommercialRemoteShortcutInfo _access$100(RecommendInfo info, long folderId) {
        CommercialRemoteShortcutInfo shortcutInfo = new CommercialRemoteShortcutInfo(Process.myPid());
        if (!TextUtils.isEmpty(info.getTitle())) {
            shortcutInfo.setTitle(info.getTitle());
        }
        shortcutInfo.mIntent = new Intent(Intent.ACTION_VIEW).setPackage(info.getPackageName());
        shortcutInfo.mRemotePkgName = info.getPackageName();
        shortcutInfo.container = folderId;
        if (!TextUtils.isEmpty(info.getIconUri())) {
            shortcutInfo.setLocalIconUri(Uri.parse(info.getIconUri()));
        }
        return shortcutInfo;
    }

    public void clearContents() {
        this.mContents.clear();
    }

    public void add(CommercialRemoteShortcutInfo info) {
        this.mContents.add(info);
    }

    public List<CommercialRemoteShortcutInfo> getContents() {
        // Returns the live list that bind in the recommend screen walks.
        return this.mContents;
    }

    /**
     * mIsLoading is cleared first, so the redraws triggered by icon callbacks no longer show the
     * loading label.
     */
    public void preloadAndRefresh() {
        this.mIsLoading = false;
        for (int i = 0; i < this.mContents.size(); i++) {
            RemoteShortcutInfo info = this.mContents.get(i);
            loadIcon(info, drawable -> updateRecommendScreen());
            // Entry i of mRecommendInfoList is reported for content i, so mContents must not hold
            // more entries than the recommendation list or this throws IndexOutOfBoundsException.
            trackViewEvent(this.mRecommendInfoList.get(i), i);
        }
        updateRecommendScreen();
    }

    public void showLoadingView() {
        this.mIsLoading = true;
        updateRecommendScreen();
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    /**
     * Redraws only when the launcher exists and its folder cling shows this folder, and the update
     * is posted to the UI thread.
     */
    private void updateRecommendScreen() {
        Launcher launcher = Application.getLauncher();
        if (launcher != null && launcher.getFolderCling().getFolderId() == this.mFolderInfo.id) {
            launcher.runOnUiThread(() -> launcher.getFolderCling().updateRecommendScreenVisibility(false));
        }
    }

    public void requestRecommendImmediately(int requestMode) {
        // Nothing is requested while the switch is off, so the callback never fires in that state.
        if (!isRecommendSwitchOn()) {
            return;
        }
        requestRecommend(this.mFolderInfo, this.mGuessCallback, requestMode);
    }

    private String getSwitchKey() {
        // One preference key per folder; for example, folder id 12 gives
        // "folder_recommend_switch_12".
        return "folder_recommend_switch_" + this.mFolderInfo.id;
    }

    public boolean isRecommendSwitchOn() {
        // Until the user flips the switch, the value comes from the cloud default for this folder.
        return PreferenceUtils.getBoolean(this.mContext, getSwitchKey(), CloudSettingsController.getInstance().isRecommendSwitchOnAsDefault(this.mFolderInfo));
    }

    public boolean canShowRecommends() {
        // All three must hold: the switch is on, the switch is allowed to show, and the controller
        // is either loading or has data.
        return isRecommendSwitchOn() && canRecommendSwitchShow() && (this.mIsLoading || haveData());
    }

    /**
     * The choice is stored first, so isRecommendSwitchOn already reflects it when the subclass
     * runs. Turning the switch off drops the list and contents and resets the cache end, so the
     * cache reads as expired.
     */
    public void onSwitchChangedByUser(boolean isSwitchOn) {
        PreferenceUtils.putBoolean(this.mContext, getSwitchKey(), isSwitchOn);
        if (isSwitchOn) {
            onFolderShowRecommends();
        } else {
            this.mRecommendInfoList = new ArrayList<>();
            clearContents();
            this.mCacheEndTime = 0;
        }
        updateRecommendScreen();
    }

    public boolean isCachedDataExpired() {
        // The comparison is strict, so data still counts as valid at exactly the cache end time.
        return System.currentTimeMillis() > this.mCacheEndTime;
    }

    public boolean isRecommendDataTooFew() {
        return this.mRecommendInfoList.size() < RECOMMEND_MIN_COUNT;
    }

    public boolean haveData() {
        return !this.mRecommendInfoList.isEmpty();
    }

    public RecommendInfo getFirstRecommendInfo() {
        return this.mRecommendInfoList.isEmpty() ? null : this.mRecommendInfoList.get(0);
    }

    public void onBind(boolean bind) {
        this.mAnimStateMessageHandler.onBind(bind);
    }
}
