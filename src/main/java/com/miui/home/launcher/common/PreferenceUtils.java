/*
 * One shared instance that binds the inherited context-taking preference calls to the application
 * context. It fixes each key and its default, such as icon scale 1.0 and drawer mode false.
 */
package com.miui.home.launcher.common;

import com.miui.home.launcher.Application;

public class PreferenceUtils extends com.miui.launcher.utils.PreferenceUtils {
    private static final PreferenceUtils sInstance = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // An instance overload of the inherited getBoolean that always reads through the
        // application context.
        return getBoolean(com.miui.home.launcher.Application.getInstance(), key, defValue);
    }

    public void setSearchBarData(String data) {
        putString(com.miui.home.launcher.Application.getInstance(), "search_bar_data", data);
    }

    public void setIgnoreAlignScreenList(String screens) {
        putString(Application.getInstance(), "pref_key_ignore_align_screen_list", screens);
    }

    public float getIconSizeScale() {
        return getFloat(Application.getInstance(), "key_icon_size_scale", 1.0f);
    }

    public void setIconSizeScale(float scale) {
        putFloat(Application.getInstance(), "key_icon_size_scale", scale);
    }

    public void setDrawerModeEnable(boolean enable) {
        putBoolean(Application.getInstance(), "drawer_mode_enable", enable);
    }

    public boolean isDrawerModeEnable() {
        return getBoolean(Application.getInstance(), "drawer_mode_enable", false);
    }

    public String getSearchBarData() {
        // Null when no search bar data has been stored.
        return getString(Application.getInstance(), "search_bar_data", null);
    }

    /**
     * isDrawerModeEnable answers false both when the user turned it off and when nothing was
     * stored; this tells the two apart.
     */
    public boolean hasSetDrawerModeEnable() {
        return contains(Application.getInstance(), "drawer_mode_enable");
    }
}
