package com.miui.home.launcher.common;

import android.os.Build;

public class Utilities {
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= 29;

    public static boolean useLauncherToRunOnUiThread(Runnable runnable) {
        com.miui.home.launcher.Launcher launcher = com.miui.home.launcher.Application.getLauncher();
        if (launcher == null) {
            return false;
        }
        launcher.runOnUiThread(runnable);
        return true;
    }

    public static boolean isTouchExplorationEnabled(android.content.Context context) {
        android.view.accessibility.AccessibilityManager manager = context.getSystemService(android.view.accessibility.AccessibilityManager.class);
        return manager != null && manager.isTouchExplorationEnabled();
    }

    public static boolean isRemoveScreenReaderVibrator(android.content.Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
