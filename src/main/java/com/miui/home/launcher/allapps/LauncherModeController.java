/*
 * Works out which launcher mode is active from stored settings and handles the broadcast tied to
 * elderly mode. The elderly setting is read from system settings. The drawer flag and the
 * broadcast-sent flag are stored in the launcher's own preferences.
 */
package com.miui.home.launcher.allapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.PreferenceUtils;

import java.util.List;

public class LauncherModeController {
    public static final LauncherMode DESKTOP = new LauncherMode("desktop", true);
    public static final LauncherMode DRAWER = new LauncherMode("drawer", false);

    public static boolean isDrawerMode() {
        // Defaults to false, so a fresh install starts in desktop mode.
        return PreferenceUtils.getBoolean(Application.getInstance(), "drawer_mode_enable", false);
    }

    public static void setDrawerModeEnable(Context context, boolean enable) {
        PreferenceUtils.putBoolean(context, "drawer_mode_enable", enable);
    }

    public static boolean isElderlyManMode() {
        // Only the value 1 counts; a missing setting reads as 0, which is off.
        return Settings.System.getInt(Application.getInstance().getContentResolver(), "elderly_mode", 0) == 1;
    }

    public static Intent getJeejenBroadcastIntent() {
        Intent intent = new Intent("com.miui.home.action.ENTER_ELDERLY_MODE");
        // The foreground flag makes receivers handle this broadcast at foreground priority.
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        return intent;
    }

    public static List<ResolveInfo> getJeejenReceiverInfo() {
        // Lists the receivers that can handle the elderly broadcast; the list is empty when none
        // are installed.
        return Application.getInstance().getPackageManager().queryBroadcastReceivers(getJeejenBroadcastIntent(), 0);
    }

    public static void setJeejenBroadcastSend(boolean send) {
        PreferenceUtils.putBoolean(Application.getInstance(), "jeejen_broadcast_send", send);
    }

    public static final LauncherMode ELDERLY_MAN = new LauncherMode("elderly_man", false);

    public static LauncherMode getCurrentMode() {
        // Elderly mode wins over drawer mode, which wins over desktop: with both elderly and
        // drawer on, the result is ELDERLY_MAN.
        return isElderlyManMode() ? ELDERLY_MAN : (isDrawerMode() ? DRAWER : DESKTOP);
    }

    /**
     * Compares by reference, so only the ELDERLY_MAN constant itself matches.
     */
    public static boolean isElderlyManMode(LauncherMode mode) {
        return mode == ELDERLY_MAN;
    }
}
