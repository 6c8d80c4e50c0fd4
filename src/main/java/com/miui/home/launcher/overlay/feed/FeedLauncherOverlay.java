/*
 * Overlay for the feed: when it receives an overlay object, it stores it on the launcher as the
 * feed overlay.
 */
package com.miui.home.launcher.overlay.feed;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.overlay.LauncherOverlay;
import com.miui.home.launcher.overlay.LauncherOverlayMIUI;

public class FeedLauncherOverlay extends LauncherOverlayMIUI {
    public FeedLauncherOverlay(Launcher launcher) {
        super(launcher);
    }

    public void setLauncherOverlay(LauncherOverlay overlay) {
        this.mLauncher.setFeedOverlay(overlay);
    }
}
