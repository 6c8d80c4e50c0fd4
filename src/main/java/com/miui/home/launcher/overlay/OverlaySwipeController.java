/*
 * Opens the feed overlay with a vertical swipe on the home screen. At each touch down it decides
 * once whether the gesture may be taken, then feeds every event to a SwipeDetector. The detector's
 * drag callbacks turn finger travel into a 0 to 1 scroll progress on the feed overlay captured at
 * drag start. When the drag ends, the overlay interaction is closed and finishedScrolling is
 * posted to the workspace.
 */
package com.miui.home.launcher.overlay;

import android.view.MotionEvent;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.touch.SwipeDetector;
import com.miui.home.launcher.util.SwipeTouchController;

public class OverlaySwipeController implements SwipeTouchController, SwipeDetector.Listener {
    private final Launcher mLauncher;
    private final SwipeDetector mDetector;
    private LauncherOverlay mOverlay;
    /**
     * Decided at ACTION_DOWN and kept for the rest of the gesture, so a state change mid-swipe
     * cannot start interception.
     */
    private boolean mNoIntercept;

    public OverlaySwipeController(Launcher launcher) {
        this.mLauncher = launcher;
        this.mDetector = new SwipeDetector(launcher, this, SwipeDetector.VERTICAL);
    }

    private boolean canInterceptTouch() {
        // All five must hold: not in drawer mode, a launcher mode that supports the feed, a feed
        // overlay present, slide-to-open enabled in the gesture controller, and the NORMAL state.
        return !this.mLauncher.isDrawerMode() && this.mLauncher.getLauncherMode().supportFeed() && this.mLauncher.getFeedOverlay() != null
                && this.mLauncher.getLauncherGestureController().isSupportSlideOpenHomeFeed() && this.mLauncher.isInState(LauncherState.NORMAL);
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.mNoIntercept = !canInterceptTouch();
            if (this.mNoIntercept) {
                return false;
            }
            // Detector conditions are reset at every accepted down, before any move is seen.
            this.mDetector.setDetectableScrollConditions(1, false);
        }
        if (this.mNoIntercept) {
            return false;
        }
        // Events reach the detector while still intercepting, so the drag is tracked from the down
        // event. Interception begins once the detector reports dragging or settling.
        onControllerTouchEvent(ev);
        return this.mDetector.isDraggingOrSettling();
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return this.mDetector.onTouchEvent(ev);
    }

    @Override
    public void onDragStart(boolean start) {
        // The overlay is read again at each drag start, so a replaced overlay is picked up. A null
        // one makes the drag skip all overlay calls.
        this.mOverlay = this.mLauncher.getFeedOverlay();
        if (this.mOverlay != null) {
            this.mOverlay.onScrollInteractionBegin();
        }
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        if (this.mOverlay != null) {
            // Negative displacement becomes positive progress, clamped to [0, 1]. On a 2000 px
            // screen, displacement -500 gives 0.25, any positive displacement gives 0, and travel
            // beyond the screen height gives 1.
            this.mOverlay.onScrollChange(Math.max(0.0f, Math.min(1.0f, -displacement / DeviceConfig.getScreenHeight())));
        }
        return true;
    }

    @Override
    public void onDragEnd(float velocity, boolean fling) {
        if (this.mOverlay != null) {
            this.mOverlay.onScrollInteractionEnd();
            // Clearing the reference stops late drag callbacks from reaching an overlay whose
            // interaction has ended.
            this.mOverlay = null;
        }
        // Posting runs finishedScrolling after the current touch dispatch has returned, not inside
        // it.
        this.mLauncher.getWorkspace().post(new OverlaySwipeDetectorRunnable(this.mDetector));
    }

    static void _lambda$PGE3Drd_Yd5ake_zK4oapYtQq_w(SwipeDetector swipeDetector) {
        swipeDetector.finishedScrolling();
    }
}
