package com.miui.home.launcher;

import com.miui.home.launcher.overlay.feed.FeedOverlayState;

public class LauncherState {
    public static final LauncherState NORMAL = new NormalState();
    public static final LauncherState FEED_OVERLAY_STATE = new FeedOverlayState();
    public final int transitionDuration;
    public final int visibleElements;

    public LauncherState(int transitionDuration, int visibleElements) {
        this.transitionDuration = transitionDuration;
        this.visibleElements = visibleElements;
    }

    public int getVisibleElements(Launcher launcher) {
        return this.visibleElements;
    }

    public float getWorkspaceTranslationY(Launcher launcher) {
        return 0.0f;
    }

    public void onStateTransitionEnd(Launcher launcher) {
    }

    public void onStateEnabled(Launcher launcher) {
    }

    public void onExitState(Launcher launcher) {
    }
    public static final LauncherState ALL_APPS = new LauncherState(320, 4);
    /** The recents overview (OverviewState gives it its own behaviour once recents is in the build). */
    public static final LauncherState OVERVIEW = new LauncherState(500, 4);

    public void reenter(Launcher launcher) {
    }
}
