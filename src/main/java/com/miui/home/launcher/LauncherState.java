/*
 * Describes one launcher screen state: each instance carries a transition duration and a
 * visibleElements value, and overridable getters tell where the workspace, hotseat, indicator,
 * search bar, drawer and feed should sit and how opaque they are. The base getters give the plain
 * home screen, with everything shown, nothing moved, and the drawer and feed out of sight. States
 * are shared instances held in static fields, and LauncherStateManager compares them by identity.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.overlay.feed.FeedOverlayState;

public class LauncherState {
    public static final LauncherState NORMAL = new NormalState();
    public static final LauncherState FEED_OVERLAY_STATE = new FeedOverlayState();
    /**
     * LauncherStateManager applies a state whose transitionDuration is 0 at once, without
     * animation.
     */
    public final int transitionDuration;
    public final int visibleElements;

    public LauncherState(int transitionDuration, int visibleElements) {
        this.transitionDuration = transitionDuration;
        this.visibleElements = visibleElements;
    }

    // bit 1: the workspace and hotseat are shown (a state that hides them overrides this)
    public int getVisibleElements(Launcher launcher) {
        return 1;
    }

    public float getWorkspaceTranslationY(Launcher launcher) {
        return 0.0f;
    }

    public void onStateTransitionEnd(Launcher launcher) {
    }

    /**
     * The manager calls this once the new state is current and its properties have been set or
     * started animating, after the old state's onExitState.
     */
    public void onStateEnabled(Launcher launcher) {
    }

    public void onExitState(Launcher launcher) {
    }
    public static final LauncherState ALL_APPS = new com.miui.home.launcher.uioverrides.AllAppsState();
    public static final LauncherState OVERVIEW = new com.miui.home.recents.OverviewState();

    /**
     * Called instead of a full transition when the manager is asked for the state it is already
     * in.
     */
    public void reenter(Launcher launcher) {
    }
    /**
     * Public and mutable on a shared instance, so setting it on a state is seen by every holder of
     * that state until it is reset.
     */
    public boolean mIsFromFsGesture = false;

    public float getShortcutMenuLayerAlpha() {
        return 1.0f;
    }

    public float getShortcutMenuLayerScale() {
        return 1.0f;
    }

    /** Where the drawer sits: 0 fully open, 1 pushed down out of sight. */
    public float getAllAppsVerticalProgress(Launcher launcher) {
        // Identity test: only the ALL_APPS instance itself gets 0, and every other state gets 1
        // unless a subclass overrides this.
        return this == ALL_APPS ? 0.0f : 1.0f;
    }

    public boolean mIsIgnoreOverviewAnim = false;

    // container alpha, container translationY, drawer layout alpha, desktop layout alpha, translationX
    public float[] getSearchBarProperty(Launcher launcher) {
        return new float[]{1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    public float getHotSeatsTranslationY(Launcher launcher) {
        return 0.0f;
    }

    public float getHotSeatsTranslationX(Launcher launcher) {
        return 0.0f;
    }

    public float getHotseatAlpha(Launcher launcher) {
        return 1.0f;
    }

    public float getWorkspaceTranslationX(Launcher launcher) {
        return 0.0f;
    }

    public float getWorkspaceAlpha(Launcher launcher) {
        return 1.0f;
    }

    public float getScreenIndicatorTranslationY(Launcher launcher) {
        return 0.0f;
    }

    public float getScreenIndicatorAlpha(Launcher launcher) {
        return 1.0f;
    }

    public static final LauncherState ASSISTANT_OVERLAY_STATE = new com.miui.home.launcher.overlay.assistant.AssistantOverlayState();

    public static final LauncherState FEED_STATE = new com.miui.home.launcher.touch.FeedState();

    // where the feed sits: 0 fully shown, 1 out of sight
    public float getFeedHomeVerticalProgress(Launcher launcher) {
        return 1.0f;
    }
}
