/*
 * Maps an overlay's scroll callbacks onto an AnimatorPlaybackController built for each gesture.
 * onScrollStart asks initCurrentAnimation for the direction, and subclasses can override it to
 * also create the animation. onScrollChanged plays the animation forward toward the overlay and
 * reversed away from it, and onScrollEnd drops it. The state and state-listener methods are empty
 * hooks. The overlay reference is used only to pass alpha and scale to a connected client.
 */
package com.miui.home.launcher.overlay;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.LauncherStateManager;
import com.miui.home.launcher.anim.AnimatorPlaybackController;
import com.miui.home.launcher.anim.AnimatorSetBuilder;

// Moves the launcher with an overlay's scroll: the scroll plays the state animation toward or away from the overlay.
public class OverlayTransitionController implements LauncherOverlayCallbacks, LauncherStateManager.StateListener {
    protected final Launcher mLauncher;
    protected LauncherOverlay mLauncherOverlay;
    protected AnimatorPlaybackController mCurrentAnimation;
    /**
     * Fixed at scroll start and used for every progress update of that gesture.
     */
    private boolean mToOverlay;

    public OverlayTransitionController(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public void setLauncherOverlay(LauncherOverlay overlay) {
        this.mLauncherOverlay = overlay;
    }

    // the overlay app draws its own side of the transition, so it is sent the launcher's alpha and scale
    public void setAlphaAndScale(float alpha, float scale) {
        // Only LauncherOverlayMIUI exposes a client. Other overlays, or one whose client is still
        // null, get nothing.
        if (this.mLauncherOverlay instanceof LauncherOverlayMIUI && ((LauncherOverlayMIUI) this.mLauncherOverlay).mClient != null) {
            ((LauncherOverlayMIUI) this.mLauncherOverlay).mClient.setAlphaAndScale(alpha, scale);
        }
    }

    // builds mCurrentAnimation; returns whether the scroll goes toward the overlay
    protected boolean initCurrentAnimation(float progress) {
        // In the base class, a start progress of 0 or less counts as toward the overlay: progress
        // 0 gives true and 0.3 gives false. mCurrentAnimation stays null here, so later updates do
        // nothing.
        return progress <= 0.0f;
    }

    @Override
    public void onScrollStart(float progress) {
        this.mToOverlay = initCurrentAnimation(progress);
        // With no animation built, start, change and end all do nothing.
        if (this.mCurrentAnimation != null) {
            this.mCurrentAnimation.dispatchOnStart();
        }
    }

    @Override
    public void onScrollChanged(float progress) {
        if (this.mCurrentAnimation != null) {
            // Toward the overlay the fraction equals progress. Away from it the fraction is
            // reversed, so progress 0.25 plays the animation at 0.75.
            this.mCurrentAnimation.setPlayFraction(this.mToOverlay ? progress : 1.0f - progress);
        }
    }

    @Override
    public void onScrollEnd(float progress) {
        // Only the reference is dropped; the animation is not ended here. Later changes are
        // ignored until the next start builds a new animation.
        this.mCurrentAnimation = null;
    }

    public void setState(LauncherState state) {
    }

    public void setStateWithAnimation(LauncherState state, AnimatorSetBuilder builder, LauncherStateManager.AnimationConfig config) {
    }

    @Override
    public void onStateTransitionStart(LauncherState state) {
    }

    @Override
    public void onStateTransitionComplete(LauncherState state) {
    }
}
