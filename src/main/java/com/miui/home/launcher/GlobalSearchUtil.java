/*
 * Holds a static flag for whether the pull-down gesture is set to global search, and keeps in
 * preferences whether the pull-to-search tip should show. init fills the flag only where pull-down
 * search is supported (not MMETMA builds, fold devices or pads). Elsewhere the flag stays false
 * unless updatePullDownGestureGlobalSearch is called directly.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.settings.LauncherGestureController;

import miuix.os.Build;

public class GlobalSearchUtil {
    private static final String KEY_SHOW_PULL_TO_SEARCH_TIPS = "key_show_pull_to_search_tips";
    /**
     * Stays stale until updatePullDownGestureGlobalSearch runs again after the gesture setting
     * changes.
     */
    private static boolean isPullDownGestureGlobalSearch;

    public static void init() {
        if (!isSupportPullDownSearch()) {
            return;
        }
        updatePullDownGestureGlobalSearch();
    }

    public static boolean isPullDownGestureGlobalSearch() {
        return isPullDownGestureGlobalSearch;
    }

    public static boolean isShowPullToSearchTips() {
        // Reads false when the tip flag was never stored.
        return PreferenceUtils.getBoolean(Application.getInstance(), KEY_SHOW_PULL_TO_SEARCH_TIPS, false);
    }

    public static boolean isSupportPullDownSearch() {
        return !Build.IS_MMETMA_LAUNCHER && !DeviceConfig.isFoldDevice() && !Utilities.isPadDevice();
    }

    public static void setShowPullToSearchTips(boolean show) {
        PreferenceUtils.putBoolean(Application.getInstance(), KEY_SHOW_PULL_TO_SEARCH_TIPS, show);
    }

    public static void updatePullDownGestureGlobalSearch() {
        isPullDownGestureGlobalSearch = "pull_down_global_search".equals(LauncherGestureController.getPullDownGesture(Application.getInstance()));
    }
}
