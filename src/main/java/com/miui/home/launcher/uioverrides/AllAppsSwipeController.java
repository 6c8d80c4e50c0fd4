/*
 * Drives the vertical swipe between NORMAL and ALL_APPS in drawer mode. Touch events pass through
 * onControllerInterceptTouchEvent into a vertical SwipeDetector, which calls back onDragStart,
 * onDrag and onDragEnd. Those callbacks build an AnimatorPlaybackController from the state
 * manager, set its fraction from the finger's displacement, and on release play it to one state
 * before committing it with goToState. The callbacks share mFromState, mToState, mCurrentAnimation
 * and the progress fields. When a drag passes either end, the animation is rebuilt for the next
 * pair of states, and any finished state transition clears it through the state listener.
 */
package com.miui.home.launcher.uioverrides;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.miui.home.launcher.AbstractFloatingView;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAnimUtils;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.LauncherStateManager.StateListener;
import com.miui.home.launcher.MinusOneScreenView;
import com.miui.home.launcher.anim.AnimatorPlaybackController;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.touch.SwipeDetector;
import com.miui.home.launcher.touch.SwipeDetector.Listener;
import com.miui.home.launcher.util.FlingBlockCheck;
import com.miui.home.launcher.util.LauncherStateSwitch;
import com.miui.home.launcher.util.SwipeTouchController;

public class AllAppsSwipeController implements StateListener, SwipeDetector.Listener, LauncherStateSwitch, SwipeTouchController {
    /**
     * Set only when a drag starts in NORMAL; it lets resetCurrentAnimation block a fling after the
     * animation is rebuilt.
     */
    private boolean mCanBlockFling;
    /**
     * Non-null while a swipe animation exists; cancelAnimationControllers clears it, and
     * canInterceptTouch always intercepts while it is set.
     */
    private AnimatorPlaybackController mCurrentAnimation;
    private final SwipeDetector mDetector;
    private boolean mDisallowIntercept;
    /**
     * The displacement at which the current animation began, so that progress restarts from
     * mStartProgress after a rebuild.
     */
    private float mDisplacementShift;
    private FlingBlockCheck mFlingBlockCheck = new FlingBlockCheck();
    private LauncherState mFromState;
    private final Launcher mLauncher;
    private boolean mNoIntercept;
    /**
     * Progress per pixel of displacement: the reciprocal of the pixel distance between the two
     * states' vertical progress.
     */
    private float mProgressMultiplier;
    /**
     * 0 for a newly built animation, or the running fraction when the finger catches an animation
     * already in flight.
     */
    private float mStartProgress;
    private LauncherState mToState;

    public AllAppsSwipeController(Launcher launcher) {
        this.mLauncher = launcher;
        this.mDetector = new SwipeDetector(this.mLauncher, this, SwipeDetector.VERTICAL);
        // Registering as a listener lets onStateTransitionComplete drop a stale animation.
        this.mLauncher.getStateManager().addStateListener(this);
    }

    /**
     * Also resets the detector to detect no direction until the next ACTION_DOWN sets new
     * conditions.
     */
    private void cancelAnimationControllers() {
        this.mCurrentAnimation = null;
        this.mDetector.finishedScrolling();
        this.mDetector.setDetectableScrollConditions(0, false);
    }

    /**
     * Bit 1 means an upward target exists and bit 2 a downward one: NORMAL gives 1, ALL_APPS gives
     * 2, and any other state gives 0.
     */
    private int getSwipeDirection() {
        int dir = 0;
        LauncherState fromState = this.mLauncher.getStateManager().getState();
        if (getTargetState(fromState, true) != fromState) {
            dir = 0 | 1;
        }
        if (getTargetState(fromState, false) != fromState) {
            return dir | 2;
        }
        return dir;
    }

    /**
     * The start state is the manager's current state when there is no from state, mToState when
     * the drag passed progress 1, and otherwise mFromState. The method returns false when the pair
     * is unchanged or there is no target; otherwise it resets progress to 0 and builds and starts
     * a new animation.
     */
    private boolean reinitCurrentAnimation(boolean reachedToState, boolean isGoingUp) {
        LauncherState startState = this.mFromState;
        if (startState == null) {
            startState = this.mLauncher.getStateManager().getState();
        } else if (reachedToState) {
            startState = this.mToState;
        }
        LauncherState endState = getTargetState(startState, isGoingUp);
        if (startState == this.mFromState && endState == this.mToState) {
            return false;
        }
        if (startState == endState) {
            return false;
        }
        this.mFromState = startState;
        this.mToState = endState;
        this.mStartProgress = 0.0f;
        this.mProgressMultiplier = initCurrentAnimation();
        this.mCurrentAnimation.dispatchOnStart();
        return true;
    }

    private void resetCurrentAnimation(boolean toState, boolean isGoingUp, float startDisplacement) {
        if (reinitCurrentAnimation(toState, isGoingUp)) {
            // The displacement is re-based at the crossing point, so the new animation starts at
            // 0.
            this.mDisplacementShift = startDisplacement;
            if (this.mCanBlockFling) {
                this.mFlingBlockCheck.blockFling();
            }
        }
    }

    public boolean canCancel() {
        // Cancelling is allowed when no animation exists, or when the detector is idle.
        return this.mCurrentAnimation != null ? this.mDetector.isIdleState() : true;
    }

    /**
     * A running animation always intercepts, before the floating-view and preference checks run;
     * in ALL_APPS the apps view must also agree that its container should scroll for this event.
     */
    protected boolean canInterceptTouch(MotionEvent ev) {
        if (!this.mLauncher.isDrawerMode() && !this.mLauncher.isInState(LauncherState.ALL_APPS)) {
            return false;
        }
        if (this.mCurrentAnimation != null) {
            return true;
        }
        if (!this.mLauncher.canTouchControllerInterceptTouchEvent(true)) {
            return false;
        }
        if (AbstractFloatingView.getTopOpenView(this.mLauncher) != null) {
            return false;
        }
        if (!this.mLauncher.isInState(LauncherState.NORMAL) && !this.mLauncher.isInState(LauncherState.ALL_APPS)) {
            return false;
        }
        if (this.mLauncher.isInState(LauncherState.ALL_APPS) && !this.mLauncher.getAppsView().shouldContainerScroll(ev)) {
            return false;
        }
        if (!PreferenceUtils.getInstance().isDrawerModeEnable()) {
            return false;
        }
        return true;
    }

    protected float getShiftRange() {
        return this.mLauncher.getAllAppsController().getShiftRange();
    }

    /**
     * Only NORMAL going up leads to ALL_APPS, and only ALL_APPS going down leads to NORMAL; any
     * other case returns fromState, which means no transition.
     */
    protected LauncherState getTargetState(LauncherState fromState, boolean isGoingUp) {
        if (fromState == LauncherState.NORMAL && isGoingUp) {
            return LauncherState.ALL_APPS;
        }
        if (fromState == LauncherState.ALL_APPS && !isGoingUp) {
            return LauncherState.NORMAL;
        }
        return fromState;
    }

    protected float initCurrentAnimation() {
        float range = getShiftRange();
        // The animation length is twice the shift range, so a range of 800 gives 1600.
        this.mCurrentAnimation = this.mLauncher.getStateManager().createAnimationToNewWorkspace(this.mFromState, this.mToState, (long) (2.0f * range), this);
        // Example: from NORMAL to ALL_APPS with range 800, if NORMAL reports 1 the multiplier is
        // 1/(0-800) = -1/800, so an upward drag of -400 px gives progress 0.5.
        return 1.0f / ((this.mToState.getAllAppsVerticalProgress(this.mLauncher) * range) - (this.mFromState.getAllAppsVerticalProgress(this.mLauncher) * range));
    }

    public final boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        // A second pointer stops interception until the next ACTION_DOWN recomputes mNoIntercept.
        if (ev.getPointerCount() > 1) {
            this.mNoIntercept = true;
            return false;
        } else if (this.mDisallowIntercept) {
            return false;
        } else {
            int directionsToDetectScroll;
            boolean ignoreSlopWhenSettling = false;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                this.mNoIntercept = !canInterceptTouch(ev);
                if (this.mNoIntercept) {
                    return false;
                }
                if (this.mCurrentAnimation != null) {
                    // A settling animation can be caught in both directions (bits 1 and 2), with
                    // touch slop ignored.
                    directionsToDetectScroll = 3;
                    ignoreSlopWhenSettling = true;
                } else {
                    directionsToDetectScroll = getSwipeDirection();
                    if (directionsToDetectScroll == 0) {
                        this.mNoIntercept = true;
                        return false;
                    }
                }
                this.mDetector.setDetectableScrollConditions(directionsToDetectScroll, ignoreSlopWhenSettling);
            }
            // Events after ACTION_DOWN reuse the decision made at the down event.
            if (this.mNoIntercept) {
                return false;
            }
            MinusOneScreenView wsHomeScreen = this.mLauncher.getMinusOneScreenView();
            // Once the minus-one screen has scrolled, the rest of the gesture is left to it.
            if (wsHomeScreen != null && wsHomeScreen.isAlreadyScrolled()) {
                this.mNoIntercept = true;
                return false;
            }
            // The event goes to the detector first, so interception begins as soon as it reports
            // dragging or settling.
            onControllerTouchEvent(ev);
            return this.mDetector.isDraggingOrSettling();
        }
    }

    public final boolean onControllerTouchEvent(MotionEvent ev) {
        return this.mDetector.onTouchEvent(ev);
    }

    public boolean onDrag(float displacement, float velocity) {
        // Example: start 0, shift 0, multiplier -1/800 and displacement -200 give progress 0.25.
        float progress = this.mStartProgress + ((displacement - this.mDisplacementShift) * this.mProgressMultiplier);
        updateProgress(progress);
        boolean isGoingUp = displacement - this.mDisplacementShift < 0.0f;
        // At 0 the animation is rebuilt from mFromState, and at 1 from mToState, in the current
        // direction. When reinit finds no new pair, nothing is rebuilt and the fraction simply
        // passes the bound.
        if (progress <= 0.0f) {
            resetCurrentAnimation(false, isGoingUp, displacement);
        } else if (progress >= 1.0f) {
            resetCurrentAnimation(true, isGoingUp, displacement);
        } else {
            this.mFlingBlockCheck.onEvent();
        }
        this.mLauncher.getAllAppsController().onDrag(velocity);
        return true;
    }

    public void onDragEnd(float velocity, boolean fling) {
        if (this.mCurrentAnimation != null) {
            // The raw fraction sets the start values, while the interpolated fraction chooses the
            // target when there is no fling.
            float progress = this.mCurrentAnimation.getProgressFraction();
            float interpolatedProgress = this.mCurrentAnimation.getInterpolator().getInterpolation(progress);
            boolean blockedFling = fling && this.mFlingBlockCheck.isBlocked();
            if (blockedFling) {
                fling = false;
            }
            // On a fling the target is mToState when the velocity's sign matches the multiplier's
            // sign, so the motion heads toward progress 1, and mFromState otherwise. Without a
            // fling, more than 0.5 interpolated progress goes to mToState.
            LauncherState endTarget = fling ? Float.compare(Math.signum(velocity), Math.signum(this.mProgressMultiplier)) == 0 ? this.mToState : this.mFromState : interpolatedProgress > 0.5f ? this.mToState : this.mFromState;
            int blockedFlingDurationFactor = 1;
            if (blockedFling && endTarget == this.mFromState) {
                // Only a blocked fling that returns to the start state gets a longer duration
                // factor.
                blockedFlingDurationFactor = LauncherAnimUtils.blockedFlingDurationFactor(velocity);
            }
            long duration = 0;
            float startValue;
            float endValue = 1.0f;
            if (endTarget == this.mToState) {
                // Already at or past 1, the duration stays 0 and the animation jumps to its end.
                if (progress >= 1.0f) {
                    startValue = 1.0f;
                } else {
                    // Moves progress ahead by velocity × 16 × multiplier, clamped to 0..1; for
                    // example progress 0.6, velocity -0.5 and multiplier -1/800 give 0.61.
                    startValue = Utilities.boundToRange((16.0f * velocity * this.mProgressMultiplier) + progress, 0.0f, 1.0f);
                    duration = ((long) blockedFlingDurationFactor) * SwipeDetector.calculateDuration(velocity, 1.0f - Math.max(progress, 0.0f));
                }
            } else if (progress <= 0.0f) {
                this.mCurrentAnimation.dispatchOnCancel();
                startValue = 0.0f;
                endValue = 0.0f;
            } else {
                this.mCurrentAnimation.dispatchOnCancel();
                startValue = Utilities.boundToRange((16.0f * velocity * this.mProgressMultiplier) + progress, 0.0f, 1.0f);
                // The remaining distance is the current progress back to 0, and the player runs in
                // reverse toward 0.
                duration = ((long) blockedFlingDurationFactor) * SwipeDetector.calculateDuration(velocity, Math.min(progress, 1.0f) - 0.0f);
                endValue = 0.0f;
            }
            // When the animation finishes, the chosen state is committed through the state
            // manager.
            this.mCurrentAnimation.setEndAction(new Runnable() {
                public void run() {
                    AllAppsSwipeController.this.onSwipeInteractionCompleted(endTarget);
                }
            });
            ValueAnimator animator = this.mCurrentAnimation.getAnimationPlayer();
            animator.setFloatValues(new float[]{startValue, endValue});
            animator.setDuration(duration);
            animator.setInterpolator(Interpolators.scrollInterpolatorForVelocity(velocity));
            this.mCurrentAnimation.dispatchOnStart();
            animator.start();
            this.mLauncher.getAllAppsController().onDragEnd();
        }
    }

    /**
     * A new drag starts from the current state with mToState null, so reinit always builds an
     * animation, with its direction taken from the initial touch sign. Catching a running
     * animation pauses it and resumes from its fraction.
     */
    public void onDragStart(boolean start) {
        this.mLauncher.cancelAppToHomeAnim();
        LauncherState fromState = this.mLauncher.getStateManager().getState();
        if (this.mCurrentAnimation == null) {
            this.mFromState = fromState;
            this.mToState = null;
            cancelAnimationControllers();
            reinitCurrentAnimation(false, this.mDetector.wasInitialTouchPositive());
            this.mDisplacementShift = 0.0f;
        } else {
            this.mCurrentAnimation.pause();
            this.mStartProgress = this.mCurrentAnimation.getProgressFraction();
        }
        this.mCanBlockFling = this.mFromState == LauncherState.NORMAL;
        // Every drag starts with flings unblocked; only a rebuild during a drag from NORMAL blocks
        // them.
        this.mFlingBlockCheck.unblockFling();
        this.mLauncher.getAllAppsController().onDragStart();
    }

    public void onStateTransitionComplete(LauncherState finalState) {
        // Any completed state transition drops the animation, so the next touch starts fresh.
        cancelAnimationControllers();
    }

    public void onStateTransitionStart(LauncherState toState) {
    }

    protected void onSwipeInteractionCompleted(LauncherState targetState) {
        cancelAnimationControllers();
        this.mLauncher.getStateManager().goToState(targetState, false);
        if (targetState == LauncherState.NORMAL) {
            // Only closing the drawer is tracked, with the label "swipe".
            AnalyticalDataCollector.trackAllAppsClose("swipe");
        }
    }

    /**
     * The flag changes only when the detector's direction matches; while it is set, every
     * intercept call returns false.
     */
    public void requestDisallowInterceptTouchEventHorizontal(boolean disallowScroll) {
        if (this.mDetector.getDirection() == SwipeDetector.HORIZONTAL) {
            this.mDisallowIntercept = disallowScroll;
        }
    }

    public void requestDisallowInterceptTouchEventVertical(boolean disallowScroll) {
        if (this.mDetector.getDirection() == SwipeDetector.VERTICAL) {
            this.mDisallowIntercept = disallowScroll;
        }
    }

    /**
     * Does nothing when no animation exists.
     */
    protected void updateProgress(float fraction) {
        if (this.mCurrentAnimation != null) {
            this.mCurrentAnimation.setPlayFraction(fraction);
        }
    }
}
