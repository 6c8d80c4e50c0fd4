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
        return PreferenceUtils.getBoolean(Application.getInstance(), "letter_fast_scroller_enable", java.util.Locale.CHINA.equals(java.util.Locale.getDefault()));
    }

    public void setLetterFastScrollerEnable(boolean enable) {
        PreferenceUtils.putBoolean(Application.getInstance(), "letter_fast_scroller_enable", enable);
    }
}
