/*
 * Persists commercial and Branch state in one private SharedPreferences file: user switches, cloud
 * config values, guide progress and first-time markers. Every accessor fetches the file through
 * BranchImplement's application, so that application must be set before the first call. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.mi.globallauncher.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class CommercialPref {
    private static final String PREF_NAME = "commercial_pref";
    private static final String KEY_BRANCH_SWITCH_ON = "branch_switch_on";
    private static final String KEY_BRANCH_SHOW_TYPE_VERSION = "branch_show_type_version";
    private static final String KEY_CLOUD_CONFIG_RECEIVED = "cloud_config_received";
    private static final String KEY_MIUI_BRANCH_CLOUD_CONFIG = "miui_branch_cloud_config";
    private static final String KEY_MIUI_QUICK_SEARCH_CLOUD_CONFIG = "miui_quick_search_cloud_config";
    private static final String KEY_MIUI_SHOW_NEW_FEATURE_CLOUD_CONFIG = "miui_show_new_feature_cloud_config";
    private static final String KEY_USE_MI_APP_STORE = "use_mi_app_store";
    private static final CommercialPref sInstance = new CommercialPref();

    public static CommercialPref getInstance() {
        return sInstance;
    }

    /**
     * Looked up on every call rather than kept in a field; Context hands back the same
     * SharedPreferences object for the same name.
     */
    private SharedPreferences pref() {
        return BranchImplement.getInstance().getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isBranchSwitchOn() {
        // Unset keys read as false, 0 or 0L throughout this class. The one exception is the
        // guide-shown flag, which defaults to true.
        return pref().getBoolean(KEY_BRANCH_SWITCH_ON, false);
    }

    public void setBranchSwitchOn(boolean on) {
        pref().edit().putBoolean(KEY_BRANCH_SWITCH_ON, on).apply();
    }

    public int getBranchShowTypeVersion() {
        return pref().getInt(KEY_BRANCH_SHOW_TYPE_VERSION, 0);
    }

    public void setBranchShowTypeVersion(int type) {
        pref().edit().putInt(KEY_BRANCH_SHOW_TYPE_VERSION, type).apply();
    }

    public boolean isCloudConfigReceived() {
        return pref().getBoolean(KEY_CLOUD_CONFIG_RECEIVED, false);
    }

    public void setCloudConfigReceived(boolean received) {
        pref().edit().putBoolean(KEY_CLOUD_CONFIG_RECEIVED, received).apply();
    }

    public boolean getMiuiBranchCloudConfig() {
        return pref().getBoolean(KEY_MIUI_BRANCH_CLOUD_CONFIG, false);
    }

    public boolean getMiuiQuickSearchCloudConfig() {
        return pref().getBoolean(KEY_MIUI_QUICK_SEARCH_CLOUD_CONFIG, false);
    }

    public boolean getMiuiShowNewFeatureCloudConfig() {
        return pref().getBoolean(KEY_MIUI_SHOW_NEW_FEATURE_CLOUD_CONFIG, false);
    }

    /**
     * One editor writes all three values, so they are applied together.
     */
    public void setCloudConfig(boolean branch, boolean quickSearch, boolean showNewFeature) {
        pref().edit().putBoolean(KEY_MIUI_BRANCH_CLOUD_CONFIG, branch)
                .putBoolean(KEY_MIUI_QUICK_SEARCH_CLOUD_CONFIG, quickSearch)
                .putBoolean(KEY_MIUI_SHOW_NEW_FEATURE_CLOUD_CONFIG, showNewFeature).apply();
    }

    public boolean isUseMiAppStore() {
        // Uses the same key string as the job's KEY_USE_MI_APP_STORE; the job copies the cloud
        // value here.
        return pref().getBoolean(KEY_USE_MI_APP_STORE, false);
    }

    public void setUseMiAppStore(boolean use) {
        pref().edit().putBoolean(KEY_USE_MI_APP_STORE, use).apply();
    }

    /**
     * Tells a key that was never written apart from one stored as false.
     */
    public boolean containKey(String key) {
        return pref().contains(key);
    }

    public boolean shouldShownBranchSearchGuide() {
        // Defaults to true, so the guide stays allowed until something stores false.
        return pref().getBoolean("should_shown_branch_search_guide", true);
    }

    public void setShouldShownBranchSearchGuide(boolean show) {
        pref().edit().putBoolean("should_shown_branch_search_guide", show).apply();
    }

    public boolean isBranchSearchGuideOpenClicked() {
        return pref().getBoolean("branch_search_guide_open_clicked", false);
    }

    public void setBranchSearchGuideOpenClicked() {
        // One-way flag: this setter can only store true. setSearchEntered works the same way.
        pref().edit().putBoolean("branch_search_guide_open_clicked", true).apply();
    }

    public long getBranchSearchGuideShowTime() {
        return pref().getLong("branch_search_guide_show_time", 0);
    }

    public void setBranchSearchGuideShowTime(long time) {
        pref().edit().putLong("branch_search_guide_show_time", time).apply();
    }

    public boolean isQuickSearchSwitchOn() {
        return pref().getBoolean("quick_search_switch_on", false);
    }

    public void setQuickSearchSwitchOn(boolean on) {
        pref().edit().putBoolean("quick_search_switch_on", on).apply();
    }
    public boolean getUpdateDrawerModeForCloudConfig() {
        return pref().getBoolean("update_drawer_mode_for_cloud_config", false);
    }

    public void setUpdateDrawerModeForCloudConfig(boolean updated) {
        pref().edit().putBoolean("update_drawer_mode_for_cloud_config", updated).apply();
    }

    public boolean openDrawerByDefault() {
        // True only when the branch and show-new-feature values stored by setCloudConfig are both
        // true.
        return getMiuiBranchCloudConfig() && getMiuiShowNewFeatureCloudConfig();
    }

    public void setInitBranch(boolean init) {
        pref().edit().putBoolean("init_branch", init).apply();
    }

    public long getShowNewFeatureTime() {
        return pref().getLong("show_new_feature_time", 0L);
    }

    public void updateShowNewFeatureTime() {
        // Stamps the current time; BranchSearchIns.showNewFeatureTag counts its 7-day window from
        // this stamp.
        pref().edit().putLong("show_new_feature_time", System.currentTimeMillis()).apply();
    }
    public boolean isSearchEntered() {
        return pref().getBoolean("search_entered", false);
    }

    public void setSearchEntered() {
        pref().edit().putBoolean("search_entered", true).apply();
    }


    public boolean isUniSearchPermissionButtonClicked() {
        return pref().getBoolean("uni_search_permission_button_clicked", false);
    }

    public boolean isGuildType1AlreadyShow() {
        // Once this is true, BranchGuildController moves on from guide type 1 to type 4.
        return pref().getBoolean("guild_type1_already_show", false);
    }

    public void setGuildType1AlreadyShow(boolean show) {
        pref().edit().putBoolean("guild_type1_already_show", show).apply();
    }

    public boolean isBranchHasBeenOpened() {
        return pref().getBoolean("branch_has_been_opened", false);
    }

    public void setBranchHasBeenOpened(boolean opened) {
        // Written through BranchSearchIns.setBranchHasBeenOpened; once it and the type-1 flag are
        // both true, no guide is shown.
        pref().edit().putBoolean("branch_has_been_opened", opened).apply();
    }

    public void setHasChangedDrawerMode(boolean changed) {
        pref().edit().putBoolean("has_changed_drawer_mode", changed).apply();
    }
}
