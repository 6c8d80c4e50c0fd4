/*
 * Moves the launcher between its normal or overview state and the assistant overlay state as the
 * overlay is scrolled, and shows or hides the overlay when the state changes. Scroll callbacks run
 * onScrollStart, then onScrollChanged, then onScrollEnd, and mScrolling is true from start to end.
 * In overlap mode the scroll progress only scales the workspace; otherwise the base class plays
 * the animation that initCurrentAnimation builds. onScrollEnd commits the final state, and only a
 * progress of exactly 1 lands on the overlay.
 */
package com.miui.home.launcher.overlay.assistant;

import android.content.res.Configuration;
import android.util.Log;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.LauncherStateManager;
import com.miui.home.launcher.anim.AnimatorSetBuilder;
import com.miui.home.launcher.overlay.OverlayTransitionController;

public class AssistantOverlayTransitionController extends OverlayTransitionController {
    private AssistantDeviceAdapter mDeviceAdapter;
    private boolean mScrolling;

    public AssistantOverlayTransitionController(Launcher launcher) {
        super(launcher);
        this.mDeviceAdapter = new AssistantDeviceAdapter(launcher);
    }

    protected boolean initCurrentAnimation(float progress) {
        // Progress at or below zero animates from the current state into the overlay state.
        // Positive progress animates from the overlay state back to overview if the launcher is in
        // overview, and to normal otherwise.
        boolean toOverlay = progress <= 0.0f;
        LauncherState state = toOverlay ? this.mLauncher.getStateManager().getState() : LauncherState.ASSISTANT_OVERLAY_STATE;
        this.mCurrentAnimation = this.mLauncher.getStateManager().createAnimationToNewWorkspace(state, toOverlay ? LauncherState.ASSISTANT_OVERLAY_STATE : this.mLauncher.isInState(LauncherState.OVERVIEW) ? LauncherState.OVERVIEW : LauncherState.NORMAL, LauncherState.ASSISTANT_OVERLAY_STATE.transitionDuration, this);
        return toOverlay;
    }

    public boolean isScrolling() {
        return this.mScrolling;
    }

    public boolean isShow() {
        // Counts as shown while any animation is still in progress, not only once the overlay
        // state has been reached.
        return this.mCurrentAnimation != null || this.mLauncher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE);
    }

    public void onConfigurationChanged(Configuration configuration) {
        this.mDeviceAdapter.onConfigurationChanged(configuration);
    }

    public void onScrollChanged(float progress) {
        if (AssistantDeviceAdapter.inOverlapMode(this.mLauncher)) {
            // A progress of exactly +1 or -1 changes nothing unless the overlay state is already
            // active, which keeps the scale onScrollEnd set.
            if (Float.compare(Math.abs(progress), 1.0f) != 0 || this.mLauncher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE)) {
                // In overlap mode the workspace shrinks slightly instead of sliding away
                float min = this.mLauncher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE) ? Math.min(1.0f - ((progress - 0.5f) * 0.1f), 1.0f) : Math.min(Math.max(1.0f - ((progress - 0.5f) * 0.1f), 0.95f), 1.0f);
                // Worked values: progress 0.5 gives 1.0 and progress 1 gives 0.95. Outside the
                // overlay state the result is clamped to the range 0.95 to 1.0. Inside the overlay
                // state it is only capped at 1.0, so progress 0 gives 1.05, capped to 1.0, and
                // progress 2 gives 0.85.
                this.mLauncher.getWorkspace().setScaleX(min);
                this.mLauncher.getWorkspace().setScaleY(min);
                return;
            }
            return;
        }
        super.onScrollChanged(progress);
    }

    public void onScrollEnd(float progress) {
        super.onScrollEnd(progress);
        float scale = 1.0f;
        this.mScrolling = false;
        Log.i("Launcher.AssistantOverlayTransitionController", "onScrollEnd");
        LauncherState launcherState;
        // Exactly 1.0 goes to the overlay state and, in overlap mode, holds the workspace at the
        // 0.95 scale where scrolling ended. Any other progress returns to normal if the overlay
        // state was active, and keeps the current state otherwise.
        if (Float.compare(progress, 1.0f) == 0) {
            launcherState = LauncherState.ASSISTANT_OVERLAY_STATE;
            if (AssistantDeviceAdapter.inOverlapMode(this.mLauncher)) {
                scale = 0.95f;
            }
        } else {
            launcherState = this.mLauncher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE) ? LauncherState.NORMAL : this.mLauncher.getStateManager().getState();
        }
        // Overview is not re-entered through goToState; its playback controller is cancelled
        // instead.
        if (launcherState != LauncherState.OVERVIEW) {
            this.mLauncher.getStateManager().goToState(launcherState, false);
        } else {
            this.mLauncher.getStateManager().cancelPlaybackController();
        }
        // The scale is always written here: 1.0 in every case except the overlap-mode landing on
        // the overlay.
        this.mLauncher.getWorkspace().setScaleX(scale);
        this.mLauncher.getWorkspace().setScaleY(scale);
    }

    public void onScrollStart(float progress) {
        super.onScrollStart(progress);
        this.mScrolling = true;
        Log.i("Launcher.AssistantOverlayTransitionController", "onScrollStart");
    }

    public void reset() {
        if (this.mLauncher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE)) {
            // Returns to normal with animation, then undoes any overlap-mode scaling.
            this.mLauncher.getStateManager().goToState(LauncherState.NORMAL, true);
        }
        if (AssistantDeviceAdapter.inOverlapMode(this.mLauncher)) {
            this.mLauncher.getWorkspace().setScaleX(1.0f);
            this.mLauncher.getWorkspace().setScaleY(1.0f);
        }
    }

    public void setState(LauncherState launcherState) {
        // With no overlay attached nothing happens. Any state other than the assistant overlay
        // hides the overlay, and neither branch animates.
        if (this.mLauncherOverlay != null) {
            if (launcherState != LauncherState.ASSISTANT_OVERLAY_STATE) {
                this.mLauncherOverlay.hideOverlay(false);
            } else {
                this.mLauncherOverlay.showOverlay(false);
            }
        }
    }

    public void setStateWithAnimation(LauncherState launcherState, AnimatorSetBuilder animatorSetBuilder, LauncherStateManager.AnimationConfig animationConfig) {
        // User-controlled animations leave the overlay untouched here. Other animations show the
        // overlay for the overlay state and hide it for every other state.
        if (!animationConfig.userControlled && this.mLauncherOverlay != null) {
            if (launcherState != LauncherState.ASSISTANT_OVERLAY_STATE) {
                this.mLauncherOverlay.hideOverlay(true);
            } else {
                this.mLauncherOverlay.showOverlay(true);
            }
        }
    }
}
