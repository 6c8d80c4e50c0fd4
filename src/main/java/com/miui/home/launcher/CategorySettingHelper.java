/*
 * Wraps two launcher preference flags for app categories: whether categories have been set up for
 * the first time, and whether the default category list may still be reloaded. One shared instance
 * reads and writes both through the application context.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.PreferenceUtils;

public class CategorySettingHelper {
    private static final String KEY_INIT_APP_CATEGORY = "key_init_app_category";
    private static final String KEY_APP_CATEGORY_UPDATE_ENABLE = "key_app_category_update_enable";
    private static final CategorySettingHelper sInstance = new CategorySettingHelper();

    public static CategorySettingHelper getInstance() {
        return sInstance;
    }

    public boolean isInitAppCategory() {
        // False until setInitAppCategoryDone runs.
        return PreferenceUtils.getBoolean(Application.getInstance(), KEY_INIT_APP_CATEGORY, false);
    }

    public void setInitAppCategoryDone() {
        PreferenceUtils.putBoolean(Application.getInstance(), KEY_INIT_APP_CATEGORY, true);
    }

    public boolean isAppCategoryUpdateEnable() {
        // Defaults to true, so reloads are allowed until disabled; CategoryProvider checks this
        // before replacing its repository.
        return PreferenceUtils.getBoolean(Application.getInstance(), KEY_APP_CATEGORY_UPDATE_ENABLE, true);
    }

    public void disableAppCategoryUpdateEnable() {
        PreferenceUtils.putBoolean(Application.getInstance(), KEY_APP_CATEGORY_UPDATE_ENABLE, false);
    }

    public void clear() {
        // Removing the keys puts both flags back to their defaults rather than to fixed values.
        PreferenceUtils.removeKey(Application.getInstance(), KEY_INIT_APP_CATEGORY);
        PreferenceUtils.removeKey(Application.getInstance(), KEY_APP_CATEGORY_UPDATE_ENABLE);
    }
}
