package com.miui.home.launcher.allapps;

import android.content.Context;
import android.provider.Settings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.PreferenceUtils;

public class LauncherModeController {
    public static final LauncherMode DESKTOP = new LauncherMode("desktop", true);
    public static final LauncherMode DRAWER = new LauncherMode("drawer", false);

    public static boolean isDrawerMode() {
        return PreferenceUtils.getBoolean(Application.getInstance(), "drawer_mode_enable", false);
    }

    public static void setDrawerModeEnable(Context context, boolean enable) {
        PreferenceUtils.putBoolean(context, "drawer_mode_enable", enable);
    }

    public static boolean isElderlyManMode() {
        return Settings.System.getInt(Application.getInstance().getContentResolver(), "elderly_mode", 0) == 1;
    }
}
