/*
 * Reuses all of the parent's client handling and changes only the kind of overlay it builds.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherOverlay;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherOverlayForMIUIInGoogleMinusScreen;

/**
 * The vendor assistant's client kept beside the Google minus-one screen: its overlay serves the
 * launcher's install requests only.
 */
public class LauncherAssistantCompatMIUIInGoogleMinusScreen extends LauncherAssistantCompatMIUI {
    LauncherAssistantCompatMIUIInGoogleMinusScreen(Launcher launcher, String packageName) {
        super(launcher, packageName);
    }

    @Override
    protected AssistantLauncherOverlay createLauncherOverlay() {
        return new AssistantLauncherOverlayForMIUIInGoogleMinusScreen(this.mLauncher);
    }

    /**
     * No saved state is needed, because the parent's onCreate ignores the bundle and only builds
     * the client. This must run before the other callbacks have any effect.
     */
    public void onCreate(LauncherMode launcherMode) {
        onCreate(null, launcherMode);
    }
}
