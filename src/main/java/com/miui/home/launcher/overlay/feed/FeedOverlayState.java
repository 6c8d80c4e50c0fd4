/*
 * Launcher state for the feed overlay. It shows no visible elements and moves the hotseats, screen
 * indicator and search bar up by one full screen height, while the workspace moves up by only one
 * eighth. When a transition of this state ends, the launcher is told to refresh its back-gesture
 * status.
 */
package com.miui.home.launcher.overlay.feed;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;

public class FeedOverlayState extends LauncherState {
    public int getVisibleElements(Launcher launcher) {
        return 0;
    }

    public FeedOverlayState() {
        super(420, 0);
    }

    public void onStateTransitionEnd(Launcher launcher) {
        super.onStateTransitionEnd(launcher);
        launcher.notifyBackGestureStatus();
    }

    public float[] getSearchBarProperty(Launcher launcher) {
        // The second slot reuses the hotseat offset, so the search bar moves up together with the
        // hotseats.
        return new float[]{0.0f, getHotSeatsTranslationY(launcher), 0.0f, 1.0f, 0.0f};
    }

    public float getHotSeatsTranslationY(Launcher launcher) {
        return (float) (-DeviceConfig.getScreenHeight());
    }

    public float getWorkspaceTranslationY(Launcher launcher) {
        // For a screen height of 2400 px this gives -2400 * 0.125 = -300.
        return ((float) (-DeviceConfig.getScreenHeight())) * 0.125f;
    }

    public float getScreenIndicatorTranslationY(Launcher launcher) {
        return (float) (-DeviceConfig.getScreenHeight());
    }
}
