/*
 * Turns drawer progress into view state, keeps it in line with launcher state changes, and handles
 * the indicator during drags. Progress moves the drawer down by a share of the drag-layer height
 * and fades the workspace in step. After a state transition the progress is read from the new
 * state and applied. Screen changes re-apply the current offset.
 */
package com.miui.home.launcher.allapps;

import android.view.View;

import com.miui.home.launcher.DeviceProfile;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.LauncherStateManager;

/** Moves the drawer over the home screen: progress 0 is the drawer open, 1 is the drawer pushed down out of sight. */
public class AllAppsTransitionController implements LauncherStateManager.StateListener {
    private final Launcher mLauncher;
    /**
     * Starts at 1, so the drawer is closed until a state or drag sets it lower.
     */
    private float mProgress = 1.0f;

    public AllAppsTransitionController(Launcher launcher) {
        this.mLauncher = launcher;
        launcher.getStateManager().addStateListener(this);
        // Registered for both state and device-profile changes from construction onward.
        launcher.addOnDeviceProfileChangeListener(new DeviceProfileChangeForwarder(this));
    }

    /** A new screen size moves the closed drawer's offset with it. */
    public void onDeviceProfileChanged(DeviceProfile dp) {
        // For example, closed progress 1 on a new 2000-pixel-high layer moves the drawer to 2000.
        this.mLauncher.getAppsView().setTranslationY(this.mProgress * getShiftRange());
    }

    /**
     * Falls back to the display height while the drag layer has not been laid out and reports 0.
     */
    public float getShiftRange() {
        int height = this.mLauncher.getDragLayer().getHeight();
        return height > 0 ? height : this.mLauncher.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * For example, progress 0.25 shows the drawer shifted down by a quarter of the range and the
     * workspace at 25% alpha. Progress 1 hides the drawer, and progress 0 makes the workspace
     * invisible.
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        View appsView = this.mLauncher.getAppsView();
        appsView.setVisibility(progress < 1.0f ? View.VISIBLE : View.GONE);
        appsView.setTranslationY(progress * getShiftRange());
        this.mLauncher.getWorkspace().setAlpha(progress);
        this.mLauncher.getWorkspace().setVisibility(progress > 0.0f ? View.VISIBLE : View.INVISIBLE);
    }

    public void onDragStart() {
        this.mLauncher.getAllAppsIndicator().setVisibility(View.INVISIBLE);
    }

    public void onDrag(float velocity) {
        // Pulling the drawer down puts the keyboard of its search away.
        if (velocity > 0.0f) {
            this.mLauncher.getAppsView().getSearchBarController().hideKeyboard();
        }
    }

    /**
     * The indicator is hidden for the whole drag and comes back here with its arrow refreshed.
     */
    public void onDragEnd() {
        this.mLauncher.getAllAppsIndicator().setVisibility(View.VISIBLE);
        this.mLauncher.getAllAppsIndicator().refreshAllAppsArrow(true);
    }

    @Override
    public void onStateTransitionStart(LauncherState toState) {
    }

    @Override
    public void onStateTransitionComplete(LauncherState state) {
        float progress = state.getAllAppsVerticalProgress(this.mLauncher);
        // Progress is applied only when it differs, so a transition to the same position skips a
        // redundant layout pass.
        if (progress != this.mProgress) {
            setProgress(progress);
        }
    }

    public boolean isShow() {
        return this.mProgress < 1.0f;
    }
}
