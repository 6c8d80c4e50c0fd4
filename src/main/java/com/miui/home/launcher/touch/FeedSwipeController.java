/*
 * Turns a vertical drag on the home screen into a gradual shift of the hotseat and workspace, and
 * on release into a state change animated by the state manager. Interception is decided once per
 * gesture at ACTION_DOWN and kept in mNoIntercept for the events that follow. The current state
 * arms the detector for a single direction. The detector's listener calls bring the drag start,
 * movement and end. onDrag turns displacement into a progress from 0 to 1, and onDragEnd picks the
 * target state and posts the change to the workspace.
 */
package com.miui.home.launcher.touch;

import android.view.MotionEvent;

import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.util.SwipeTouchController;

/**
 * Swipe up on the home screen (desktop mode, slide-up gesture set to the feed) moves the home
 * content up by the shift range into FeedState; swipe down there comes back.
 */
public class FeedSwipeController implements SwipeTouchController, SwipeDetector.Listener {
    private final Launcher mLauncher;
    private final SwipeDetector mDetector;
    /**
     * Set on every ACTION_DOWN; when true, every later event of that gesture passes through
     * untouched.
     */
    private boolean mNoIntercept;
    private LauncherState mFromState;
    /**
     * Fraction from 0 to 1 of the shift range covered, always measured from the home-screen side.
     */
    private float mProgress;

    public FeedSwipeController(Launcher launcher) {
        this.mLauncher = launcher;
        this.mDetector = new SwipeDetector(launcher, this, SwipeDetector.VERTICAL);
    }

    public float getShiftRange() {
        // The full screen height: at progress 1 the hotseat has moved by all of it.
        return DeviceConfig.getScreenHeight();
    }

    private boolean canInterceptTouch() {
        // a feed served as an overlay takes the swipe itself; without the feed app there is nothing to show
        if (this.mLauncher.isDrawerMode() || !this.mLauncher.getLauncherMode().supportFeed() || ApplicationConfig.isFeedSupportOverlay()
                || !this.mLauncher.getLauncherGestureController().isSupportSlideOpenHomeFeed()
                || this.mLauncher.getPackageManager().getLaunchIntentForPackage("com.miui.newhome") == null) {
            return false;
        }
        // Only the two states the swipe moves between; in any other state the touch is let go.
        return this.mLauncher.isInState(LauncherState.NORMAL) || this.mLauncher.isInState(LauncherState.FEED_STATE);
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Re-evaluated on each down, so a settings or state change takes effect from the next
            // gesture.
            this.mNoIntercept = !canInterceptTouch();
            if (this.mNoIntercept) {
                return false;
            }
            // up from the home screen, down from the feed
            this.mDetector.setDetectableScrollConditions(this.mLauncher.isInState(LauncherState.FEED_STATE) ? 2 : 1, false);
        }
        if (this.mNoIntercept) {
            return false;
        }
        // Every event goes to the detector even before interception, so it sees the down and
        // measures from it; interception starts once it reports dragging or settling.
        onControllerTouchEvent(ev);
        return this.mDetector.isDraggingOrSettling();
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return this.mDetector.onTouchEvent(ev);
    }

    @Override
    public void onDragStart(boolean start) {
        this.mFromState = this.mLauncher.getStateManager().getState();
        this.mProgress = 0.0f;
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        // From home, an upward drag of -500 px gives shift 500. FEED_STATE starts fully shifted,
        // so on a 2000 px screen a downward drag of 500 px gives 1500, which is progress 0.75.
        float shift = this.mFromState == LauncherState.FEED_STATE ? getShiftRange() - displacement : -displacement;
        this.mProgress = Math.max(0.0f, Math.min(1.0f, shift / getShiftRange()));
        this.mLauncher.getHotSeats().setTranslationY(-getShiftRange() * this.mProgress);
        // The workspace moves an eighth as far: at progress 1 on a 2000 px screen it moves -250 px
        // while the hotseat moves -2000.
        this.mLauncher.getWorkspace().setTranslationY(-getShiftRange() * 0.125f * this.mProgress);
        return true;
    }

    @Override
    public void onDragEnd(float velocity, boolean fling) {
        onDragEnd(velocity, fling, null);
    }

    // a fling decides by its direction, a slow release by the halfway point
    public void onDragEnd(float velocity, boolean fling, Runnable callback) {
        // Velocity comes from the detector in px/ms, and negative means upward, so an upward fling
        // goes to the feed whatever the progress.
        boolean toFeed = fling ? velocity < 0.0f : this.mProgress > 0.5f;
        // Back to idle, so isDraggingOrSettling is false and the next down starts clean.
        this.mDetector.finishedScrolling();
        startAnim(toFeed ? LauncherState.FEED_STATE : LauncherState.NORMAL);
        if (callback != null) {
            callback.run();
        }
    }

    private void startAnim(LauncherState state) {
        // Goes through the workspace's message queue, so the state change runs after the current
        // touch event has been handled.
        this.mLauncher.getWorkspace().post(new FeedSwipeControllerStartAnimRunnable(this, state));
    }

    public void _lambda$startAnim$0$FeedSwipeController(LauncherState state) {
        this.mLauncher.getStateManager().goToState(state, true);
    }
}
