/*
 * An assistant overlay that passes the overlay it is given to the launcher through
 * setAssistantOverlayInstallOverlay, and otherwise inherits everything from
 * AssistantLauncherOverlay.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.overlay.LauncherOverlay;

public class AssistantLauncherOverlayForMIUIInGoogleMinusScreen extends AssistantLauncherOverlay {
    public AssistantLauncherOverlayForMIUIInGoogleMinusScreen(Launcher launcher) {
        super(launcher);
    }

    public void setLauncherOverlay(LauncherOverlay launcherOverlay) {
        this.mLauncher.setAssistantOverlayInstallOverlay(launcherOverlay);
    }
}
