/*
 * Ties the assistant overlay to the launcher. Connection changes register it with the launcher or
 * clear it directly. Install requests go to an AssistantInstallOverlay built over the current
 * client, and its result is returned unchanged.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.overlay.LauncherOverlay;
import com.miui.home.launcher.overlay.LauncherOverlayMIUI;

public class AssistantLauncherOverlay extends LauncherOverlayMIUI {
    public AssistantLauncherOverlay(Launcher launcher) {
        super(launcher);
    }

    public void setLauncherOverlay(LauncherOverlay overlay) {
        this.mLauncher.setLauncherOverlay(overlay);
    }

    @Override
    public int requestInstallApp(com.miui.home.launcher.ItemInfo info, boolean showWarnDialog, android.os.Bundle extras) {
        // A new AssistantInstallOverlay is made for each request, using whatever client is set at
        // that moment.
        return new AssistantInstallOverlay(this.mClient).requestInstall(info, showWarnDialog, extras);
    }
}
