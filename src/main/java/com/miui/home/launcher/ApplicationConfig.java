package com.miui.home.launcher;

import com.miui.launcher.overlay.client.LauncherClient;

public class ApplicationConfig {
    public static boolean isFeedSupportOverlay() {
        return LauncherClient.loadServerVersion(Application.getInstance(), "com.miui.newhome") > 0;
    }
}
