package com.miui.home.launcher.overlay;

import com.miui.home.launcher.Launcher;

public class OverlayTransitionController {
    protected final Launcher mLauncher;
    protected LauncherOverlay mLauncherOverlay;

    public OverlayTransitionController(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public void setLauncherOverlay(LauncherOverlay overlay) {
        this.mLauncherOverlay = overlay;
    }

    // the overlay app draws its own side of the transition, so it is sent the launcher's alpha and scale
    public void setAlphaAndScale(float alpha, float scale) {
        if (this.mLauncherOverlay instanceof LauncherOverlayMIUI && ((LauncherOverlayMIUI) this.mLauncherOverlay).mClient != null) {
            ((LauncherOverlayMIUI) this.mLauncherOverlay).mClient.setAlphaAndScale(alpha, scale);
        }
    }
}
