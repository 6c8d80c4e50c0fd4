/*
 * Decides when to request recommended apps for a recommend or hot folder, issues the requests and
 * feeds the results back into the folder. Two request kinds exist as bit flags: guess (1) and
 * cloud (2), combined as 3. obtainRequestMode picks which are due and requestRecommend dispatches
 * them to InternalPreInstallAdHelper on the folder-recommend serial executor. Cloud results always
 * go to onCloudListLoaded, which stores cache and expiry times that later decide whether cloud
 * data is stale. Guess results go to the caller's callback, and the in-flight guess flag stays set
 * until onGuessCallback is called; static time and tag fields throttle cloud requests across all
 * instances.
 */
package com.miui.home.launcher.commercial.recommend.cn;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.commercial.CommercialCommons;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;
import com.miui.home.launcher.commercial.preinstall.cn.CNFolderPreinstallManager;
import com.miui.home.launcher.commercial.recommend.RecommendController;
import com.miui.home.launcher.commercial.recommend.RecommendInfo;
import com.miui.home.launcher.commercial.recommend.XOutUtils;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.msa.internal.preinstall.v2.FolderRecommendAdInfo;
import com.miui.msa.internal.preinstall.v2.InternalPreInstallAdHelper;

import java.util.List;
import java.util.function.Consumer;

public class CNRecommendController extends RecommendController {
    /**
     * elapsedRealtime of the latest cloud request from any instance; set to 0 when the user turns
     * the switch off, which lifts the 5-second delay.
     */
    private static long sLastRequestCloudTime = 0;
    /**
     * Tag of the latest cloud request; a new request with the same tag is never postponed.
     */
    private static String sLastRequestCloudTagId;
    /**
     * True while a cloud load is in flight; cleared at the start of onCloudListLoaded, including
     * on empty results.
     */
    private boolean mIsCloudRequest;
    /**
     * Latest non-empty cloud list; guess results are de-duplicated against it.
     */
    private List<RecommendInfo> mCloudList;
    private Consumer<List<RecommendInfo>> mCloudCallback;
    /**
     * Guards against overlapping guess requests; only onGuessCallback resets it.
     */
    private boolean mIsGuessRequest;
    /**
     * Wall-clock time of the last request started by onCurrentScreenShowing, used for its 5-second
     * throttle.
     */
    private long mLastRequestTime = 0;
    /**
     * Wall-clock millis after which cloud data counts as expired; the initial 0 makes the first
     * check report expired.
     */
    private long mCNCloudDataCacheEndTime = 0;
    private long mCNCloudDataExpireEndTime = 0;
    /**
     * Postponed cloud request posted on BackgroundThread; onFolderShowRecommends cancels it.
     */
    private Runnable mDelayCloudRequest;

    public CNRecommendController(FolderInfo folderInfo) {
        super(folderInfo);
        mIsGuessRequest = false;
        mIsCloudRequest = false;
        // Cloud requests always deliver here, not to the callback given to requestRecommend.
        mCloudCallback = this::onCloudListLoaded;
    }

    /**
     * A null or empty result leaves the cache end time unchanged, so the cloud data stays expired
     * and the next check requests again. Example: a first item with cache time 3600000 arriving at
     * wall time T keeps the data fresh until T+3600000.
     */
    public void onCloudListLoaded(List<RecommendInfo> cloudList) {
        mIsCloudRequest = false;
        if (cloudList == null || cloudList.isEmpty()) {
            return;
        }
        // When the current recommendations reported a duplicate of the cloud list, they are
        // re-applied.
        if (CommercialCommons.filterDuplicatesAd(mRecommendInfoList,cloudList)) {
            setRecommendInfo(mRecommendInfoList);
        }
        mCloudList = cloudList;
        setCNCloudDataCacheEndTime(System.currentTimeMillis() + mCloudList.get(0).getCacheTime());
        setCNCloudDataExpireEndTime(mCloudList.get(0).getEndTimeInMills());
    }

    /**
     * Opening the folder cancels any postponed cloud request, then either requests only the guess
     * list, shows loading while a guess is in flight, or reuses cached data.
     */
    public void onFolderShowRecommends() {
        if (mDelayCloudRequest != null) {
            BackgroundThread.removeCallbacks(mDelayCloudRequest);
            mDelayCloudRequest = null;
        }
        if (needToRequestGuess()) {
            MiuiHomeLog.log("RecommendController", "folder open, request recommend app list");
            requestRecommendImmediately(1);
        } else if (mIsGuessRequest) {
            showLoadingView();
        } else {
            preloadAndRefresh();
        }
    }

    /**
     * A mode of 0 means neither kind is due; failures are printed and swallowed.
     */
    public void requestRecommendWithCheck() {
        int type = obtainRequestMode();
        if (type == 0) {
            return;
        }
        try {
            requestRecommendImmediately(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the serial executor. Returns null, leaving the preinstall data untouched, when
     * nothing survives filtering, the switch is off, or the first item's tag is not a cloud tag.
     * Otherwise it hands the list to the folder's preinstall manager before returning it to
     * onCloudListLoaded.
     */
    public List loadCloudAdList(final FolderInfo folderInfo, Void v) {
        com.miui.msa.internal.preinstall.v2.FolderInfo requestFolder = buildFolerInfoUsedToRequestAdList(folderInfo, 2);
        List<FolderRecommendAdInfo> infoList = InternalPreInstallAdHelper.getInstance(mContext).loadFolderRecommendAdInfo(requestFolder);
        MiuiHomeLog.log("RecommendController", "Cloud InfoList size" + (infoList == null ? "null" : infoList.size()));
        List<RecommendInfo> recommendInfoList = CommercialCommons.buildRecommendInfoList(infoList, CNRecommendController::toRecommendInfo);
        CommercialCommons.filterRequestedAdList(recommendInfoList);
        // Only the first item's tag is checked.
        if (recommendInfoList == null || recommendInfoList.isEmpty() || !isRecommendSwitchOn() || !checkTagId(recommendInfoList.get(0).getTagId())) {
            return null;
        }
        setPreinstallAdList(recommendInfoList, folderInfo);
        return recommendInfoList;
    }

    /**
     * The flag is set before the async work starts and is not cleared on completion, so later
     * calls return at once until onGuessCallback runs.
     */
    public void requestGuessRecommend(final FolderInfo folderInfo, Consumer<List<RecommendInfo>> callback) {
        if (mIsGuessRequest) {
            return;
        }
        mIsGuessRequest = true;
        AsyncTaskExecutorHelper.execSerial(v -> {
            com.miui.msa.internal.preinstall.v2.FolderInfo requestFolder = buildFolerInfoUsedToRequestAdList(folderInfo, 1);
            List<FolderRecommendAdInfo> infoList = InternalPreInstallAdHelper.getInstance(mContext).loadFolderRecommendAdInfo(requestFolder);
            MiuiHomeLog.log("RecommendController", "Guess AdInfoList " + (infoList == null ? "null" : infoList.size()));
            // Null ad entries become null items here instead of wrapped ones.
            List<RecommendInfo> recommendInfoList = CommercialCommons.buildRecommendInfoList(infoList, CNRecommendController::toNullableRecommendInfo);
            CommercialCommons.filterRequestedAdList(recommendInfoList);
            // Reads mCloudList from the background thread to drop ads already shown by the cloud
            // list.
            CommercialCommons.filterDuplicatesAd(recommendInfoList, mCloudList);
            // An empty result is passed to the callback as null.
            return (recommendInfoList == null || recommendInfoList.isEmpty()) ? null : recommendInfoList;
        }, callback, null, AsyncTaskExecutorHelper.getFolderRecommendSerialExecutor());
        MiuiHomeLog.log("RecommendController", "request CN guess data");
    }

    /**
     * Does nothing unless the cloud cache is expired and no cloud load is in flight.
     */
    public void requestCloudRecommend(final FolderInfo folderInfo, Consumer<List<RecommendInfo>> callback) {
        if (!folderInfo.isRecommendFolder() && !folderInfo.isHotFolder()) {
            return;
        }
        if (isCloudCachedDataExpired() && !mIsCloudRequest) {
            String tagId = getTagIdByFolderInfo(folderInfo, 2);
            // A different tag requested within 5 seconds of the last one is postponed until 5 seconds have passed
            if (!tagId.equals(sLastRequestCloudTagId) && (SystemClock.elapsedRealtime() - sLastRequestCloudTime < 5000)) {
                mDelayCloudRequest = () -> requestCloudRecommend(folderInfo, callback);
                // Waits for the rest of the window: if the last request was 2000 ms ago, this
                // posts with a 3000 ms delay.
                BackgroundThread.postDelayed(mDelayCloudRequest, 5000 - (SystemClock.elapsedRealtime() - sLastRequestCloudTime));
                return;
            }
            // Time and tag are recorded before the load starts so other instances are throttled at
            // once.
            setLastRequestCloudTime(SystemClock.elapsedRealtime());
            setLastRequestCloudTagId(tagId);
            mIsCloudRequest = true;
            AsyncTaskExecutorHelper.execSerial(v -> loadCloudAdList(folderInfo, v), callback, (Void) null, AsyncTaskExecutorHelper.getFolderRecommendSerialExecutor());
            MiuiHomeLog.log("RecommendController", "request CN cloud data");
        }
    }

    /**
     * True only when the recommend screen can show and the cache is expired or holds too few
     * items.
     */
    public boolean needToRequestGuess() {
        if (canRecommendSwitchShow()) {
            if (isCachedDataExpired() || isRecommendDataTooFew()) {
                MiuiHomeLog.log("RecommendController", "request, because cached data expired " + isCachedDataExpired() + " recommend data too few " + isRecommendDataTooFew() + " cloud data expired " + isCloudCachedDataExpired());
                return true;
            }
        } else {
            MiuiHomeLog.log("RecommendController", "don't request, because recommend screen can't show");
        }
        return false;
    }

    public boolean needToRequestCloud() {
        if (canRecommendSwitchShow()) {
            if (isCloudCachedDataExpired()) {
                MiuiHomeLog.log("RecommendController", "request, because cloud cached data expired");
                return true;
            }
        } else {
            MiuiHomeLog.log("RecommendController", "don't request, because recommend screen can't show");
        }
        return false;
    }

    /**
     * Compares wall-clock time, so an end time of 0 always counts as expired.
     */
    private boolean isCloudCachedDataExpired() {
        return System.currentTimeMillis() > getCNCloudDataCacheEndTime();
    }

    /**
     * Modes -1 and any unlisted value request nothing; mode 3 fires both requests.
     */
    public void requestRecommend(FolderInfo folderInfo, Consumer<List<RecommendInfo>> callback, int requestMode) {
        MiuiHomeLog.log("RecommendController", " mode " + requestMode);
        switch (requestMode) {
            case -1:
                break;
            case 1:
                requestGuessRecommend(folderInfo, callback);
                break;
            case 2:
                requestCloudRecommend(folderInfo, mCloudCallback);
                break;
            case 3:
                requestGuessRecommend(folderInfo, callback);
                requestCloudRecommend(folderInfo, mCloudCallback);
                break;
        }
    }

    /**
     * Old data is shown only while its cache is valid and some exists.
     */
    public boolean canShowOldRecommendData() {
        return !isCachedDataExpired() && haveData();
    }

    /**
     * Builds the flags: both due gives 1 | 2 = 3, neither gives 0.
     */
    public int obtainRequestMode() {
        int type = 0;
        if (needToRequestGuess()) {
            type = type | 1;
        }
        if (needToRequestCloud()) {
            type = type | 2;
        }
        return type;
    }

    /**
     * A non-empty list is set on the calling thread; clearing is posted to the UI thread. Folders
     * that are neither recommend nor hot are ignored.
     */
    private void setPreinstallAdList(List<RecommendInfo> recommendInfoList, final FolderInfo folderInfo) {
        if (folderInfo.isRecommendFolder() || folderInfo.isHotFolder()) {
            if (recommendInfoList != null && !recommendInfoList.isEmpty()) {
                MiuiHomeLog.log("RecommendController", "recommend folder, get preinstall ads count=" + recommendInfoList.size());
                ((CNFolderPreinstallManager) folderInfo.getPreinstallManager()).setPreinstallData(recommendInfoList);
            } else {
                MiuiHomeLog.log("RecommendController", "recommend folder, clear preinstall ads");
                Utilities.useLauncherToRunOnUiThread(() -> ((CNFolderPreinstallManager) folderInfo.getPreinstallManager()).clear());
            }
        }
    }

    public long getCNCloudDataCacheEndTime() {
        return mCNCloudDataCacheEndTime;
    }

    public void setCNCloudDataCacheEndTime(long endTime) {
        mCNCloudDataCacheEndTime = endTime;
    }

    public void setCNCloudDataExpireEndTime(long endTime) {
        mCNCloudDataExpireEndTime = endTime;
    }

    /**
     * Assumes the first item wraps a FolderRecommendAdInfo; null when there is none.
     */
    protected FolderRecommendAdInfo getFirstFolderRecommendAdInfo() {
        RecommendInfo recommendInfo = getFirstRecommendInfo();
        return recommendInfo != null ? (FolderRecommendAdInfo) recommendInfo.getData() : null;
    }

    public void loadIcon(RemoteShortcutInfo info, Consumer<Drawable> callback) {
        CommercialCommons.loadIconFromCN(info, callback);
    }

    /**
     * Uses the list passed in, not the field of the same name, and reports the click on the
     * background thread.
     */
    public void handleClick(List<RecommendInfo> mRecommendInfoList, int position, long duration) {
        BackgroundThread.post(() -> {
            InternalPreInstallAdHelper.getInstance(mContext).handleClick(CommercialCommons.getFromRecommendInfoList(mRecommendInfoList,
                    CNRecommendController::toFolderRecommendAdInfo), position, duration);
        });
    }

    public void trackViewEvent(RecommendInfo info, int position) {
        BackgroundThread.post(() -> {
            InternalPreInstallAdHelper.getInstance(mContext).handleView(CNRecommendController.toFolderRecommendAdInfo(info), position);
        });
    }

    /**
     * Picks a key by folder type and mode; other modes or folder types fall back to "request".
     */
    protected String getTrackKey(int mode) {
        if (mFolderInfo.isRecommendFolder()) {
            switch (mode) {
                case 1:
                    return "recommend_guess_request";
                case 2:
                    return "recommend_cloud_request";
                case 3:
                    return "recommend_all_request";
            }
        } else if (mFolderInfo.isHotFolder()) {
            switch (mode) {
                case 1:
                    return "hot_guess_request";
                case 2:
                    return "hot_cloud_request";
                case 3:
                    return "hot_all_request";
            }
        }
        return "request";
    }

    /**
     * Accepts only the two tags that getTagIdByFolderInfo gives for mode 2.
     */
    private boolean checkTagId(String tagId) {
        return "1.32.5.1".equals(tagId) || "1.32.5.3".equals(tagId);
    }

    private static FolderRecommendAdInfo toFolderRecommendAdInfo(RecommendInfo recommendInfo) {
        return (FolderRecommendAdInfo) recommendInfo.getData();
    }

    private static RecommendInfo toRecommendInfo(FolderRecommendAdInfo folderRecommendAdInfo) {
        return new RecommendInfo(folderRecommendAdInfo);
    }

    private static RecommendInfo toNullableRecommendInfo(FolderRecommendAdInfo folderRecommendAdInfo) {
        return folderRecommendAdInfo != null ? new RecommendInfo(folderRecommendAdInfo) : null;
    }

    public static void handleFirstAdDislike(FolderRecommendAdInfo info) {
        InternalPreInstallAdHelper.getInstance(Application.getInstance()).handleDislike(info, 0);
    }

    /**
     * Mode 2 gives a tag only for recommend and hot folders; mode 1 also covers other folders; any
     * other case returns an empty string.
     */
    private String getTagIdByFolderInfo(FolderInfo folderInfo, int requestMode) {
        String tagId = "";
        if (requestMode == 2) {
            if (folderInfo.isRecommendFolder()) {
                tagId = "1.32.5.1";
            } else if (folderInfo.isHotFolder()) {
                tagId = "1.32.5.3";
            }
        } else if (requestMode == 1) {
            if (folderInfo.isRecommendFolder()) {
                tagId = "1.32.5.2";
            } else if (folderInfo.isHotFolder()) {
                tagId = "1.32.5.4";
            } else {
                tagId = "1.32.5.5";
            }
        }
        return tagId;
    }

    public static void setLastRequestCloudTime(long lastRequestCloudTime) {
        sLastRequestCloudTime = lastRequestCloudTime;
    }

    public static void setLastRequestCloudTagId(String tagId) {
        sLastRequestCloudTagId = tagId;
    }

    /**
     * Packs folder title, package names and the mode's tag into the request object for the ad
     * helper.
     */
    public com.miui.msa.internal.preinstall.v2.FolderInfo buildFolerInfoUsedToRequestAdList(FolderInfo folderInfo, int requestMode) {
        com.miui.msa.internal.preinstall.v2.FolderInfo folderInfoWithTagId = new com.miui.msa.internal.preinstall.v2.FolderInfo();
        folderInfoWithTagId.setFolderTitle(folderInfo.getFolderNameUsedToRequestFolderAdList(mContext));
        folderInfoWithTagId.setPackages(folderInfo.getPackageNameList());
        folderInfoWithTagId.setTagId(getTagIdByFolderInfo(folderInfo, requestMode));
        return folderInfoWithTagId;
    }

    public void onGuessCallback() {
        mIsGuessRequest = false;
    }

    @Override
    public boolean canRecommendSwitchShow() {
        // All four conditions must hold; elderly mode always hides recommendations.
        return DeviceConfig.isAppStoreEnabled() && DeviceConfig.isRecommendServerEnable() && XOutUtils.canRecommendSwitchShow(mContext) && !LauncherModeController.isElderlyManMode();
    }

    /**
     * Skips the request only when the folder is closed and cloud settings allow requests on open
     * alone.
     */
    public void onRecommendAppRemoved() {
        if (!mFolderInfo.isOpened() && CloudSettingsController.getInstance().getCloudSettingsInfo().isOnlyRequestWhenFolderOpen()) {
            MiuiHomeLog.log("RecommendController", "onRecommendAppRemoved, folder is closed and don't request data when folder is closed");
        } else {
            requestRecommendWithCheck();
            MiuiHomeLog.log("RecommendController", "onRecommendAppRemoved, try to request recommend app data");
        }
    }

    /**
     * Reports a dislike of the first ad, restarts the recommendation display timer, then asks the
     * folder cling to refresh the recommend screen if a launcher exists.
     */
    public void onXOutClick() {
        uploadFirstFolderRecommendAdInfo();
        XOutUtils.updateRecommendAppsBeginDisplayTime(mContext);
        Application.getLauncherApplication();
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.getFolderCling().updateRecommendScreenVisibility(true);
        }
    }

    private void uploadFirstFolderRecommendAdInfo() {
        // Captured before posting so the background task sees the ad present at click time.
        final FolderRecommendAdInfo firstRecommendAdInfo = getFirstFolderRecommendAdInfo();
        if (firstRecommendAdInfo != null) {
            BackgroundThread.post(() -> {
                CNRecommendController.handleFirstAdDislike(firstRecommendAdInfo);
            });
            MiuiHomeLog.log("RecommendController", "uploadFirstFolderRecommendAdInfo, appName=" + firstRecommendAdInfo.getAppName());
        } else {
            MiuiHomeLog.log("RecommendController", "uploadFirstFolderRecommendAdInfo, the first one is null");
        }
    }

    /**
     * Checks run in order: switch, cloud setting, then throttle. With a last request at T, a call
     * at T+3000 is skipped and one at T+6000 requests.
     */
    public void onCurrentScreenShowing() {
        if (!isRecommendSwitchOn()) {
            MiuiHomeLog.log("RecommendController", "Don't request, folder recommend switch off");
            return;
        }
        boolean isOnlyRequestWhenFolderOpen = CloudSettingsController.getInstance().getCloudSettingsInfo().isOnlyRequestWhenFolderOpen();
        if (isOnlyRequestWhenFolderOpen) {
            MiuiHomeLog.log("RecommendController", "folder display but only request when folder open");
            return;
        }
        if (System.currentTimeMillis() > mLastRequestTime + 5000L) {
            mLastRequestTime = System.currentTimeMillis();
            requestRecommendWithCheck();
            MiuiHomeLog.log("RecommendController", "folder display and try to request recommend list");
        } else {
            MiuiHomeLog.log("RecommendController", "folder display but in swipe screen interval time");
        }
    }

    /**
     * Turning the switch off zeroes the cache end time and the shared request time, so after it is
     * turned back on the cloud data counts as expired and the next cloud request is not postponed.
     */
    @Override
    public void onSwitchChangedByUser(boolean isSwitchOn) {
        super.onSwitchChangedByUser(isSwitchOn);
        if (!isSwitchOn) {
            setCNCloudDataCacheEndTime(0);
            setLastRequestCloudTime(0);
        }
    }
}
