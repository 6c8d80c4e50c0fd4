package com.miui.home.launcher;

import com.miui.launcher.overlay.client.LauncherClient;

public class ApplicationConfig {
    public static boolean isFeedSupportOverlay() {
        return LauncherClient.loadServerVersion(Application.getInstance(), "com.miui.newhome") > 0;
    }

    public static boolean isNewGlobalAssistantInstalled() {
        try {
            Application.getInstance().getPackageManager().getApplicationInfo("com.mi.globalminusscreen", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
