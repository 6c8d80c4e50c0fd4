/*
 * Singleton that reads and writes drawer switches as booleans in preferences through
 * PreferenceUtils, always with the Application instance as context. Each getter gives its own
 * default for an unset key: categories on, color search off, color-group animation off. The letter
 * fast scroller defaults to on only under one locale. A setter writes straight away, and nothing
 * here caches a value, so each getter reads the stored preference fresh.
 */
package com.miui.home.launcher.allapps.settings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.PreferenceUtils;

public class AllAppsSettingHelper {
    private static final String KEY_APP_CATEGORY_ENABLE = "key_app_category_enable";
    private static final AllAppsSettingHelper sInstance = new AllAppsSettingHelper();

    public static AllAppsSettingHelper getInstance() {
        return sInstance;
    }

    public boolean isAppCategoryEnable() {
        return PreferenceUtils.getBoolean(Application.getInstance(), KEY_APP_CATEGORY_ENABLE, true);
    }

    public void setAppCategoryEnable(boolean enable) {
        PreferenceUtils.putBoolean(Application.getInstance(), KEY_APP_CATEGORY_ENABLE, enable);
    }

    public boolean isLetterFastScrollerEnable() {
        // Locale.equals compares language and country, so the default is true only for exactly
        // zh_CN; zh_TW, or zh with no country, gives false.
        return PreferenceUtils.getBoolean(Application.getInstance(), "letter_fast_scroller_enable", java.util.Locale.CHINA.equals(java.util.Locale.getDefault()));
    }

    public void setLetterFastScrollerEnable(boolean enable) {
        PreferenceUtils.putBoolean(Application.getInstance(), "letter_fast_scroller_enable", enable);
    }

    public boolean getColorSearchEnabled() {
        return PreferenceUtils.getBoolean(Application.getInstance(), "all_apps_color_filter_switch", false);
    }

    public void setColorSearchEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(Application.getInstance(), "all_apps_color_filter_switch", enabled);
    }

    public boolean getColorAnimEnabled() {
        return PreferenceUtils.getBoolean(Application.getInstance(), "key_color_group_anim_open", false);
    }

    public void setColorAnimEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(Application.getInstance(), "key_color_group_anim_open", enabled);
    }
}
