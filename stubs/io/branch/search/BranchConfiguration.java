// Stands in for the Branch search SDK's configuration (missing core of the vendor SDK).
package io.branch.search;

import android.content.Intent;
import android.content.pm.LauncherApps;

public class BranchConfiguration {
    public enum BranchTrackingStatus { OPTED_OUT, OPTED_IN }

    private String mUrl = "https://api.branch.io";
    private String mBranchKey;
    private BranchTrackingStatus mTrackingStatus = BranchTrackingStatus.OPTED_IN;
    private IBranchIntentHandler mIntentHandler = new DefaultBranchIntentHandler();
    private IBranchShortcutHandler mShortcutHandler = IBranchShortcutHandler.DEFAULT;
    private int mLaunchIntentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
    private boolean mAppStoreSearchEnabled;
    private int mMaxRecords = 100;
    private int mMaxTransientJobs = 3;
    private final java.util.List<ConfigListener> mConfigListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile org.json.JSONObject mConfigData;
    private boolean mUpdateBlocked;
    private io.branch.search.internal.ui.UISkeletonResolver mLocalSkeletonResolver = defaultSkeleton();
    private io.branch.search.internal.ui.UISkeletonResolver mZeroStateSkeletonResolver = defaultSkeleton();

    public BranchConfiguration setUrl(String url) {
        mUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public BranchConfiguration setBranchKey(String branchKey) {
        mBranchKey = branchKey;
        return this;
    }

    public String getBranchKey() {
        return mBranchKey;
    }

    public BranchConfiguration setTrackingStatus(BranchTrackingStatus status) {
        mTrackingStatus = status;
        return this;
    }

    public BranchTrackingStatus getTrackingStatus() {
        return mTrackingStatus;
    }

    public IBranchIntentHandler getIntentHandler() {
        return mIntentHandler;
    }

    public BranchConfiguration setShortcutHandler(IBranchShortcutHandler handler) {
        mShortcutHandler = handler;
        return this;
    }

    public IBranchShortcutHandler getShortcutHandler() {
        return mShortcutHandler;
    }

    public int getLaunchIntentFlags() {
        return mLaunchIntentFlags;
    }

    public BranchConfiguration setAppStoreSearchEnabled(boolean enabled) {
        mAppStoreSearchEnabled = enabled;
        return this;
    }

    public boolean isAppStoreSearchEnabled() {
        return mAppStoreSearchEnabled;
    }

    public int getShortcutConfig() {
        return LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED;
    }

    public int getMaxTransientJobs() {
        return mMaxTransientJobs;
    }

    public int getMaxRecords() {
        return mMaxRecords;
    }

    public void addConfigListener(ConfigListener listener) {
        mConfigListeners.add(listener);
    }

    public void removeConfigListener(ConfigListener listener) {
        mConfigListeners.remove(listener);
    }

    public org.json.JSONObject getConfigData() {
        return mConfigData;
    }

    public void setConfigData(org.json.JSONObject configData) {
        mConfigData = configData;
        for (ConfigListener listener : mConfigListeners) {
            listener.onConfigured(this);
        }
    }

    public BranchConfiguration setUpdateBlocked(boolean blocked) {
        mUpdateBlocked = blocked;
        return this;
    }

    public boolean isUpdateBlocked() {
        return mUpdateBlocked;
    }

    public io.branch.search.internal.ui.UISkeletonResolver getLocalSkeletonResolver() {
        return mLocalSkeletonResolver;
    }

    public io.branch.search.internal.ui.UISkeletonResolver getZeroStateSkeletonResolver() {
        return mZeroStateSkeletonResolver;
    }

    void setSkeletonResolvers(io.branch.search.internal.ui.UISkeletonResolver local, io.branch.search.internal.ui.UISkeletonResolver zeroState) {
        mLocalSkeletonResolver = local != null ? local : mLocalSkeletonResolver;
        mZeroStateSkeletonResolver = zeroState != null ? zeroState : mZeroStateSkeletonResolver;
    }

    private static io.branch.search.internal.ui.UISkeletonResolver defaultSkeleton() {
        return new io.branch.search.internal.ui.Default(java.util.Collections.<io.branch.search.internal.ui.ContainerResolver>singletonList(
                new io.branch.search.internal.ui.AppContainerResolver(null, new io.branch.search.internal.ui.AppEntityResolver(), null, null)),
                new io.branch.search.internal.ui.AdLogic.Static(new io.branch.search.internal.ui.LinkEntityResolver(0x3,
                        io.branch.search.internal.ui.StringResolver.LinkTitle.INSTANCE, io.branch.search.internal.ui.StringResolver.LinkDescription.INSTANCE,
                        null, null, null, null)));
    }
}
