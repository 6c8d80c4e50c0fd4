/*
 * Bottom-edge gesture view that turns touches into navigation. Each down quits the old
 * GestureStateMachine and starts a new one with a gesture type based on what is in front. Moves
 * feed it, and the release sends a message chosen from velocity and drag distance. The machine
 * calls back into the perform, actionMove, hold-state and enter methods. These update drag
 * progress, start or finish the system recents animation, scale the workspace or recents view, and
 * start home or a recent task. Most view work goes through the main-thread executor.
 */
package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.common.HapticFeedbackCompat;

import java.util.ArrayList;
import java.util.List;

public class NavStubView extends View implements RecentsAnimationListenerImpl.SwipeAnimationListener {
    public static final String TAG = "NavStubView";
    /**
     * Replaced on every ACTION_DOWN after the old one is quit, so messages from an earlier gesture
     * never reach the new one.
     */
    GestureStateMachine mStateMachine;
    private final Handler mFrameHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by startTailCatcher. Up and cancel stop it by clearing mIsTailCatching and removing
     * it from mFrameHandler.
     */
    private final Runnable mTailCatcherTask = new NavStubView$1(this);
    private final OverviewCommandHelper mOverviewCommandHelper;
    private final OneHandedModeInputConsumer mOneHandedModeInputConsumer;
    private boolean mIsOneHandedGesture;
    private final int mTouchSlop;
    /**
     * Four times the system's minimum fling speed in px/s. For example, a minimum of 50 requires
     * 200.
     */
    private final float mFlingVelocity;
    /**
     * Two density-independent pixels: on a density-3 screen this is 6 px. isStillAboveSafeArea
     * compares mDistance against it.
     */
    private final float mHoldStillDistance;
    private VelocityTracker mVelocityTracker;
    /**
     * Up to three recent tasks, reloaded on every down. Index 0 is the current position, and
     * switching targets indexes 1 and up.
     */
    private List<ActivityManager.RecentTaskInfo> mRecentTasks = new ArrayList<>();
    private boolean mIsTailCatching;
    /**
     * Volatile because disableQuickSwitch may be called from a thread other than the touch thread.
     */
    private volatile boolean mDisableQuickSwitch;
    /**
     * Set to 1 on down and 4 on entering app hold, and reset to 0 by every perform method. Read
     * through _access$800.
     */
    private int mCurrAction;
    /**
     * Raw screen point of the down. onInnerTouchEvent also uses it to build synthetic events.
     */
    float mDownX;
    float mDownY;
    /**
     * Latest raw touch point. It is updated on move, up and cancel, and drag progress and the slop
     * checks use it.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * Advanced only through _access$116 and _access$316, which add a delta and return the new
     * value.
     */
    private float mCurrX;
    private float mCurrY;
    private float mDiffX;
    private float mDiffY;
    private float mDistance;
    /**
     * Share of the screen height dragged upward from the down point, from 0 to 1.
     */
    private float mDragProgress;
    /**
     * Chosen on up or cancel by getReleaseMessage. performHomeToHome resets it to 0 after using a
     * 6 or 7.
     */
    private int mReleaseMessage;
    /**
     * While true, new downs are refused and events are not copied to the inner handler. It is
     * cleared through _access$7400.
     */
    private boolean mIsStartingNewTask;
    private ModeGesture mModeGesture = ModeGesture.IDLE;
    /**
     * -1 means no task is chosen. Index and id are kept apart because the id comes from the
     * reloaded list.
     */
    private int mRunningTaskIndex = -1;
    private int mRunningTaskId = -1;

    enum ModeGesture {
        IDLE,
        START_FIRST_TASK
    }

    public NavStubView(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.mTouchSlop = configuration.getScaledTouchSlop();
        // getScaledMinimumFlingVelocity is in px/s, which matches the units of
        // computeCurrentVelocity(1000).
        this.mFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        this.mHoldStillDistance = getResources().getDisplayMetrics().density * 2.0f;
        this.mOverviewCommandHelper = new OverviewCommandHelper(context, OverviewComponentObserver.getInstance(context));
        this.mOneHandedModeInputConsumer = new OneHandedModeInputConsumer(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each registration here is matched by a removal in onDetachedFromWindow, so re-adding the
        // window doesn't stack listeners.
        getViewTreeObserver().addOnComputeInternalInsetsListener(this.mTouchableRegionListener);
        FsGestureAssistEnableHelper.getInstance().registerAssistObserver(getContext());
        this.mOneHandedModeInputConsumer.registerOneHandModeObserver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnComputeInternalInsetsListener(this.mTouchableRegionListener);
        FsGestureAssistEnableHelper.getInstance().unRegisterAssistObserver(getContext());
        this.mOneHandedModeInputConsumer.unregisterOneHandModeObserver();
    }

    /**
     * Each static accessor below reads or writes one field. The forms ending in 16 add a delta,
     * the forms ending in 02 assign, and both return the stored value.
     */
    static boolean _access$000(NavStubView view) {
        return view.mIsTailCatching;
    }

    static float _access$100(NavStubView view) {
        return view.mCurrX;
    }

    static float _access$116(NavStubView view, float delta) {
        view.mCurrX += delta;
        return view.mCurrX;
    }

    static float _access$200(NavStubView view) {
        return view.mTouchX;
    }

    static float _access$300(NavStubView view) {
        return view.mCurrY;
    }

    static float _access$316(NavStubView view, float delta) {
        view.mCurrY += delta;
        return view.mCurrY;
    }

    static float _access$400(NavStubView view) {
        return view.mTouchY;
    }

    static float _access$500(NavStubView view) {
        return view.mDiffX;
    }

    static float _access$502(NavStubView view, float diffX) {
        view.mDiffX = diffX;
        return diffX;
    }

    static float _access$600(NavStubView view) {
        return view.mDiffY;
    }

    static float _access$602(NavStubView view, float diffY) {
        view.mDiffY = diffY;
        return diffY;
    }

    static float _access$702(NavStubView view, float distance) {
        view.mDistance = distance;
        return distance;
    }

    static int _access$800(NavStubView view) {
        return view.mCurrAction;
    }

    static Handler _access$900(NavStubView view) {
        return view.mFrameHandler;
    }

    /**
     * Ignores the view and returns the application's current launcher, which may be null.
     */
    static Launcher _access$4000(NavStubView view) {
        return Application.getLauncher();
    }

    static int _access$4600(NavStubView view) {
        return view.mRunningTaskIndex;
    }

    static int _access$4602(NavStubView view, int runningTaskIndex) {
        view.mRunningTaskIndex = runningTaskIndex;
        return runningTaskIndex;
    }

    static void _access$7400(NavStubView view, boolean isStartingNewTask) {
        view.mIsStartingNewTask = isStartingNewTask;
    }

    static int _access$8902(NavStubView view, int runningTaskId) {
        view.mRunningTaskId = runningTaskId;
        return runningTaskId;
    }

    static void _access$9000(NavStubView view, ModeGesture modeGesture) {
        view.mModeGesture = modeGesture;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, downs included, is copied to the inner handler as message 258, except while
        // a task start is pending or the stub is kept hidden. The copy is needed because the
        // framework may reuse the original after dispatch.
        if (!this.mIsStartingNewTask && !this.mKeepHidden) {
            this.mInnerHandle.obtainMessage(258, MotionEvent.obtain(event)).sendToTarget();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down means this view gets no further events for that
                // gesture.
                if (this.mIsStartingNewTask || this.mIsStartingHalfNewTask || this.mKeepHidden) {
                    return false;
                }
                this.mInnerTouchState = 1;
                this.mAppToRecentsStarted = false;
                // Screen size is read on every down, so a rotation between gestures is picked up.
                this.mCurrentDisplayWidth = this.mScreenWidth = getResources().getDisplayMetrics().widthPixels;
                this.mCurrentDisplayHeight = this.mScreenHeight = getResources().getDisplayMetrics().heightPixels;
                // Normalized position: a raw x of 540 on a 1080-px screen gives 0.5.
                this.mNormalizedX = event.getRawX() / this.mScreenWidth;
                this.mNormalizedY = event.getRawY() / this.mScreenHeight;
                // The edge check uses the view-local x, unlike the raw coordinates stored below.
                this.mEdgeSlide = this.mNavStubTraggeRange.isLeftRange(event.getX()) || this.mNavStubTraggeRange.isRightRange(event.getX());
                this.isTouchingSingleRange = GestureSoscController.getInstance().isSplitMode() && !this.mEdgeSlide;
                // Type 105 means split mode with neither recents nor a started launcher in front.
                // The launcher's view state is prepared first.
                if (getGestureType() == 105) {
                    TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewInitLauncherViewStateRunnable(this));
                }
                this.mDownX = this.mTouchX = this.mCurrX = event.getRawX();
                this.mDownY = this.mTouchY = this.mCurrY = event.getRawY();
                this.mDragProgress = 0.0f;
                this.mCurrAction = 1;
                // A new tracker for each gesture. Move and up treat a null tracker as a stray
                // event and return false.
                this.mVelocityTracker = VelocityTracker.obtain();
                this.mVelocityTracker.addMovement(event);
                this.mIsOneHandedGesture = this.mOneHandedModeInputConsumer.isOneHandedModeEnabled() && this.mOneHandedModeInputConsumer.isOneHandedModeActive();
                // Reloads the task list before the state machine starts, so the quick-switch
                // checks see the current tasks. mReLoadTaskFinished stays false until
                // handleScreenRotation sets it.
                reloadRecentTaskList();
                this.mReLoadTaskFinished = false;
                TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$NavStubView$sNQHjDRBs6LIwKnwgQbHoUOhCLk(this));
                // The touchable-region check is kept only for types 101 and 105, the two where the
                // launcher is not started.
                this.mSkipGestureStubTouchableCheck = getGestureType() != 101 && getGestureType() != 105;
                if (this.mStateMachine != null) {
                    this.mStateMachine.quit();
                }
                this.mStateMachine = new GestureStateMachine(TAG, this);
                // Message 1 starts the machine, with the gesture type as arg1.
                this.mStateMachine.sendMessage(this.mStateMachine.obtainMessage(1, getGestureType(), 0));
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mVelocityTracker == null) {
                    return false;
                }
                this.mVelocityTracker.addMovement(event);
                this.mInnerTouchState = 3;
                this.mTouchX = event.getRawX();
                this.mTouchY = event.getRawY();
                this.mStateMachine.sendMessage(3);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.mVelocityTracker == null) {
                    return false;
                }
                this.mVelocityTracker.addMovement(event);
                this.mTouchX = event.getRawX();
                this.mTouchY = event.getRawY();
                // Stops the tail catcher before the release is handled, so it can't post another
                // frame after the release.
                this.mIsTailCatching = false;
                this.mInnerTouchState = 2;
                this.mReloadRecentTaskList = false;
                this.mFrameHandler.removeCallbacks(this.mTailCatcherTask);
                // The release message is chosen while the tracker still holds this gesture's
                // samples. The tracker is recycled right after.
                this.mReleaseMessage = getReleaseMessage(event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewCommonAppTouchRunnable(this));
                this.mVelocityTracker.recycle();
                this.mVelocityTracker = null;
                break;
        }
        return true;
    }

    public void _lambda$commonAppTouchFromUpOrCancel$17$NavStubView() {
        // A gesture that began in one-handed mode, or a downward move beyond the touch slop while
        // the mode is enabled, toggles one-handed mode and ends with message 4. With a slop of 24,
        // a down at y=2000 and a release at 2030 (30 > 24) takes this path.
        if (this.mIsOneHandedGesture || (this.mOneHandedModeInputConsumer.isOneHandedModeEnabled() && this.mTouchY - this.mDownY > this.mTouchSlop)) {
            this.mOneHandedModeInputConsumer.startOrStopOneHandMode(getContext(), this.mTouchY, this.mDownY);
            this.mStateMachine.sendMessage(4);
        } else {
            this.mStateMachine.sendMessage(this.mReleaseMessage);
        }
    }

    private int getGestureType() {
        boolean split = GestureSoscController.getInstance().isSplitMode();
        RecentsActivity recentsActivity = RecentsActivityTracker.getCurrentActivity();
        Launcher launcher = Application.getLauncher();
        // Resumed recents or a launcher in overview gives 102, or 106 in split mode. A started
        // launcher gives 100 or 104. Anything else gives 101 or 105.
        if ((recentsActivity != null && recentsActivity.isResumed()) || (launcher != null && launcher.isStarted() && launcher.isInState(LauncherState.OVERVIEW))) {
            return split ? 106 : 102;
        }
        if (launcher != null && launcher.isStarted()) {
            return split ? 104 : 100;
        }
        return split ? 105 : 101;
    }

    /**
     * A cancel always gives 4. A horizontal fling gives 6 or 7 inside the safe area and 8 or 9
     * outside it, by direction (positive x is rightward). An upward fling gives 5, a downward one
     * gives 4, and a slow release gives 10. With a fling threshold of 200, vx=-800, vy=-300 and
     * drag progress 0.05, the horizontal branch wins inside the safe area and returns 7.
     */
    private int getReleaseMessage(boolean cancel) {
        if (cancel) {
            return 4;
        }
        this.mVelocityTracker.computeCurrentVelocity(1000);
        float velocityX = this.mVelocityTracker.getXVelocity();
        float velocityY = this.mVelocityTracker.getYVelocity();
        if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > this.mFlingVelocity) {
            if (isSafeArea()) {
                return velocityX > 0.0f ? 6 : 7;
            }
            return velocityX > 0.0f ? 8 : 9;
        }
        if (velocityY < -this.mFlingVelocity) {
            return 5;
        }
        if (velocityY > this.mFlingVelocity) {
            return 4;
        }
        return 10;
    }

    private float getDragProgress() {
        // Upward travel divided by the screen height, clamped to 0 to 1. A down at 2300 and a
        // touch at 1160 on a 2400-px screen give 0.475. Moving below the down point gives 0.
        return Math.max(0.0f, Math.min(1.0f, (this.mDownY - this.mTouchY) / getResources().getDisplayMetrics().heightPixels));
    }

    public void startTailCatcher() {
        this.mIsTailCatching = true;
        this.mFrameHandler.post(this.mTailCatcherTask);
    }

    public boolean isOutOfTouchSlop() {
        return Math.hypot(this.mTouchX - this.mDownX, this.mTouchY - this.mDownY) > this.mTouchSlop;
    }

    public boolean isSafeArea() {
        // The safe area is the first 10% of the screen height above the down point: 240 px on a
        // 2400-px screen.
        return getDragProgress() < 0.1f;
    }

    private boolean isStillAboveSafeArea() {
        // Hold means the finger has nearly stopped (mDistance, written through _access$702, is
        // below the hold-still distance) outside the safe area.
        return this.mDistance < this.mHoldStillDistance && !isSafeArea();
    }

    public boolean isToAppHoldState(boolean isHalfApp) {
        // All three hold checks share one rule, and the half-app argument does not affect it.
        return isStillAboveSafeArea();
    }

    public boolean isToHomeHoldState() {
        return isStillAboveSafeArea();
    }

    public boolean isToRecentsHoldState() {
        return isStillAboveSafeArea();
    }

    public void enterAppHoldState() {
        // Action 4 marks the app hold. Message 259 tells the inner handler, and the crop update
        // shows the top-window preview.
        this.mCurrAction = 4;
        postUpdateTopWindowCrop();
        this.mInnerHandle.sendEmptyMessage(259);
    }

    public void actionMoveAppDrag(boolean isHalfApp, boolean isHold) {
        this.mDragProgress = getDragProgress();
        // Safe to call on every move: it returns at once while an animation is running or
        // starting.
        startRecentsAnimation();
        if (!isHalfApp) {
            postUpdateTopWindowCrop();
        }
    }

    private void postUpdateTopWindowCrop() {
        // The values are copied now because the posted step runs later, when these fields may have
        // changed.
        final float touchX = this.mTouchX;
        final float touchY = this.mTouchY;
        final float distance = this.mDistance;
        this.mTopWindowHandler.post(() -> updateTopWindowCrop(touchX, touchY, distance));
    }

    com.miui.home.recents.views.RecentsTopWindowCrop mTopWindowCrop;

    /**
     * The crop view is inflated once and reused. It is initialized and added to the window manager
     * only when not yet initialized, and only if it is not already attached. Haptic feedback fires
     * when updateState reports true.
     */
    private void updateTopWindowCrop(float touchX, float touchY, float distance) {
        if (this.mTopWindowCrop == null) {
            this.mTopWindowCrop = (com.miui.home.recents.views.RecentsTopWindowCrop) android.view.LayoutInflater.from(getContext()).inflate(com.miui.home.R.layout.recents_small_window_crop, null);
        }
        if (!this.mTopWindowCrop.isInit()) {
            android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
            this.mTopWindowCrop.initTopWindowCrop(metrics.widthPixels > metrics.heightPixels, metrics.widthPixels, metrics.heightPixels, false, false);
            if (!this.mTopWindowCrop.isAttachedToWindow()) {
                getContext().getSystemService(android.view.WindowManager.class).addView(this.mTopWindowCrop, this.mTopWindowCrop.getLayoutParams());
            }
        }
        if (this.mTopWindowCrop.updateState(touchX, touchY, distance)) {
            HapticFeedbackCompat.getInstance().performEnterRecent(this);
        }
    }

    /**
     * Returns false when the crop was never initialized. Otherwise, if it is in hold state and a
     * running task exists (or the shell feature is absent), the task opens in the top-right
     * quarter: on 1080x2400 that is (540,0,1080,1200). The crop always exits and its view is
     * removed. The result tells callers whether the crop handled the gesture.
     */
    private boolean finishTopWindowCrop() {
        com.miui.home.recents.views.RecentsTopWindowCrop crop = this.mTopWindowCrop;
        if (crop == null || !crop.isInit()) {
            return false;
        }
        boolean open = crop.isInHoldState();
        List<ActivityManager.RunningTaskInfo> runningTasks = getContext().getSystemService(ActivityManager.class).getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks == null || runningTasks.isEmpty() ? null : runningTasks.get(0);
        if (open && (runningTaskInfo != null || !com.miui.home.launcher.util.SmallWindowConfig.hasShellFeature())) {
            android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
            crop.startTopWindow(new android.graphics.RectF(metrics.widthPixels / 2.0f, 0.0f, metrics.widthPixels, metrics.heightPixels / 2.0f), runningTaskInfo);
        }
        crop.exitTopWindowCrop(() -> getContext().getSystemService(android.view.WindowManager.class).removeViewImmediate(crop));
        return open;
    }

    public void actionMoveHomeDrag() {
        this.mDragProgress = getDragProgress();
        // Workspace scale shrinks to as little as 0.9: progress 0.5 gives 0.95.
        final float scale = 1.0f - (this.mDragProgress * 0.1f);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            Launcher launcher = Application.getLauncher();
            if (launcher != null) {
                // A running workspace animation is cancelled when the home anim state is 2, so it
                // doesn't overwrite the scale set here.
                if (this.mHomeAnimState == 2) {
                    launcher.getWorkspace().animate().cancel();
                }
                // Marks the workspace as scaled so resetLauncherPropertyIfNeed knows to restore
                // it.
                this.mLauncherPropertyChanged = true;
                launcher.getWorkspace().setScaleX(scale);
                launcher.getWorkspace().setScaleY(scale);
            }
        });
    }

    public void actionMoveRecentsDrag() {
        this.mDragProgress = getDragProgress();
        // Same 1 to 0.9 scale rule, applied to whichever recents view is showing.
        final float scale = 1.0f - (this.mDragProgress * 0.1f);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            View recentsView = getCurrentRecentsView();
            if (recentsView != null) {
                recentsView.setScaleX(scale);
                recentsView.setScaleY(scale);
            }
        });
    }

    private View getCurrentRecentsView() {
        // A resumed RecentsActivity's panel comes first. Otherwise the launcher's recents view is
        // used, and the result is null when there is no launcher.
        RecentsActivity recentsActivity = RecentsActivityTracker.getCurrentActivity();
        if (recentsActivity != null && recentsActivity.isResumed()) {
            return (View) recentsActivity.getOverviewPanel();
        }
        Launcher launcher = Application.getLauncher();
        return launcher == null ? null : launcher.getRecentsView();
    }

    public void _lambda$startRecentsStateRecentsAnim$72$NavStubView(boolean isHold) {
        View recentsView = getCurrentRecentsView();
        if (recentsView != null) {
            // Settles back to full size over 300 ms after a hold, or 200 ms otherwise.
            recentsView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(isHold ? 300 : 200).start();
        }
    }

    public void _lambda$startRecentsStateHomeAnim$71$NavStubView(boolean animate) {
        View recentsView = getCurrentRecentsView();
        if (recentsView != null) {
            // Snaps straight to full size before going home, cancelling any settle animation.
            recentsView.animate().cancel();
            recentsView.setScaleX(1.0f);
            recentsView.setScaleY(1.0f);
        }
        startHome();
    }

    public boolean canPerformQuickSwitch() {
        // Needs at least one task besides the current one: a list of one disables quick switch.
        return !this.mDisableQuickSwitch && this.mRecentTasks.size() > 1;
    }

    public void disableQuickSwitch(boolean disable) {
        this.mDisableQuickSwitch = disable;
    }

    /**
     * The current position is always index 0. The right index is therefore min(1, size-1): 1 for
     * three tasks, 0 for one. The left index is always 0.
     */
    public int getCurrentPositionTaskIndex() {
        return 0;
    }

    public int getRightTaskIndex() {
        return Math.min(getCurrentPositionTaskIndex() + 1, Math.max(this.mRecentTasks.size() - 1, 0));
    }

    public int getLeftTaskIndex() {
        return Math.max(getCurrentPositionTaskIndex() - 1, 0);
    }

    public int getQuickSwitchOrRunningTaskIndex() {
        return getCurrentPositionTaskIndex();
    }

    public void performAppToApp(int index) {
        Log.d(TAG, "performAppToApp index=" + index);
        this.mCurrAction = 0;
        // Index 0 or below is the current task, so a main-thread step runs instead of a task
        // start.
        if (index <= 0) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$24(this));
        }
        // Only indexes from 1 to the list size minus one start a task. Marking the start pending
        // blocks new touches until the runnable posted on mFrameHandler runs.
        if (index <= 0 || index >= this.mRecentTasks.size()) {
            return;
        }
        this.mRunningTaskIndex = index;
        this.mIsStartingNewTask = true;
        this.mFrameHandler.post(this.mStartNewTaskRunnable);
    }

    private void startNewTask(int index, boolean isHalfApp) {
        // Checked again because the list may be reloaded between the post and this call.
        if (index <= 0 || index >= this.mRecentTasks.size()) {
            return;
        }
        ActivityManager.RecentTaskInfo taskInfo = this.mRecentTasks.get(index);
        if (isHalfApp) {
            // A half-split task starts into the position given by the controller's current state.
            SoscSplitScreenController.getInstance().startTask(taskInfo.persistentId, SoscSplitScreenController.getInstance().getState(), null);
            return;
        }
        // The task key carries the persistent id, user and component, plus the base intent, for
        // startActivityFromRecents.
        Task.TaskKey taskKey = new Task.TaskKey(taskInfo.persistentId, taskInfo.userId, taskInfo.baseIntent.getComponent());
        taskKey.baseIntent = taskInfo.baseIntent;
        ActivityManagerWrapper.getInstance().startActivityFromRecents(taskKey, null);
    }

    public void performAppToHome() {
        Log.d(TAG, "performAppToHome");
        this.mCurrAction = 0;
        resetTaskView();
        // The spring to the app's icon is tried first. Without it, the recents animation is
        // finished and a main-thread check decides whether to start home.
        if (startAppToHomeInGestureThread()) {
            return;
        }
        finishRecentsAnimation(true);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewCheckAndLauncherHomeRunnable(this));
    }

    public void performAppToRecents() {
        performAppToRecents(true);
    }

    public void performAppToRecents(boolean isHold) {
        Log.d(TAG, "performAppToRecents isHold=" + isHold);
        this.mCurrAction = 0;
        // Finishes the recents animation toward recents before toggling the overview.
        finishRecentsAnimation(true);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            // Toggles only when the top-window crop did not take the gesture and startAppToRecents
            // has not toggled already, so the overview is toggled at most once per gesture.
            if (!finishTopWindowCrop() && !this.mAppToRecentsStarted) {
                this.mOverviewCommandHelper.onOverviewToggle();
            }
        });
    }


    public void performHalfAppToRecents(boolean isHold) {
        Log.d(TAG, "performHalfAppToRecents isHold=" + isHold);
        this.mCurrAction = 0;
        finishSosc(true, null, false);
        android.graphics.RectF halfRect = getHalfAppRect();
        android.graphics.RectF targetRect = new android.graphics.RectF(halfRect);
        // Shrinks the half window by 25% on each side: 1080x1200 becomes a centered 540x600, while
        // alpha goes from 1 to 0.
        targetRect.inset(halfRect.width() * 0.25f, halfRect.height() * 0.25f);
        final com.miui.home.recents.util.RectFSpringAnim anim = new com.miui.home.recents.util.RectFSpringAnim(halfRect, targetRect, this.mWindowCornerRadius, this.mWindowCornerRadius, 1.0f, 0.0f);
        anim.setMoveToTargetRectWhenAnimEnd(true);
        anim.addOnUpdateListener(new NavStubView$HalfAppToRecentsInHalfSplitUpdateListener(this));
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            if (!finishTopWindowCrop() && !this.mAppToRecentsStarted) {
                this.mOverviewCommandHelper.onOverviewToggle();
            }
            // The spring starts after the overview toggle, so the recents view whose alpha it
            // drives is already requested.
            anim.start();
        });
    }

    public void performHomeToHome() {
        Log.d(TAG, "performHomeToHome");
        exitHomeHoldState();
        // A horizontal fling in the safe area (6 or 7), while idle and with recent tasks, starts
        // the first task instead of going home. Clearing the message stops a second pass from
        // repeating this.
        if ((this.mReleaseMessage == 6 || this.mReleaseMessage == 7) && this.mModeGesture == ModeGesture.IDLE && !this.mRecentTasks.isEmpty()) {
            this.mReleaseMessage = 0;
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(this::startFirstTask);
            return;
        }
        startHome();
    }

    private void startFirstTask() {
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            startHome();
            return;
        }
        // START_FIRST_TASK makes isQuickSwitchMode true. The index is reset to -1, so
        // getRunningTaskId returns -1 until one is chosen.
        this.mModeGesture = ModeGesture.START_FIRST_TASK;
        this.mRunningTaskIndex = -1;
        launcher.getRecentsView().reloadStackView();
        // A 200 ms animator whose listener runs the switch. Starting it is posted again to the
        // main thread.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        animator.addListener(new NavStubView$26(this));
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$NavStubView$ormGp_hh9OtfOhs5ymFeF5N5rzg(animator));
    }

    public static void _lambda$ormGp_hh9OtfOhs5ymFeF5N5rzg(ValueAnimator animator) {
        animator.start();
    }

    public void performHomeToRecents() {
        Log.d(TAG, "performHomeToRecents");
        exitHomeHoldState();
        // Resets the workspace scale, then toggles the overview on the main thread.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(this.mOverviewCommandHelper::onOverviewToggle);
    }

    public void performRecentsToHome() {
        Log.d(TAG, "performRecentsToHome");
        this.mCurrAction = 0;
        resetTaskView();
        // Resets the task view, then queues a main-thread step with animate set to true.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$NavStubView$uAGsVE3hj7J55ouC11y_nnJgH_8(this, true));
    }

    public void performRecentsRest(boolean isHold) {
        Log.d(TAG, "performRecentsRest isHold=" + isHold);
        this.mCurrAction = 0;
        // Clears progress at once, so later reads of getFullScreenShrinkProgress see 0 before the
        // settle runs.
        this.mDragProgress = 0.0f;
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$NavStubView$mX8Av67kIzpH4l4C2_6sTNluUaQ(this, isHold));
    }

    public void finishRecentsActivityDirectly() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            RecentsActivity recentsActivity = RecentsActivityTracker.getCurrentActivity();
            if (recentsActivity != null) {
                recentsActivity.finish();
            }
        });
    }

    private void exitHomeHoldState() {
        // Clears the action and progress here, then queues an animated return of the workspace to
        // full scale.
        this.mCurrAction = 0;
        this.mDragProgress = 0.0f;
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewExitHomeHoldStateRunnable(this));
    }

    public void _lambda$exitHomeHoldState$66$NavStubView() {
        resetLauncherProperty(true);
    }

    private boolean mLauncherPropertyChanged;

    private void resetLauncherProperty(boolean animate) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewResetLauncherPropertyRunnable(this, animate));
    }

    public void _lambda$resetLauncherProperty$28$NavStubView(boolean animate) {
        // Cleared first, so resetLauncherPropertyIfNeed won't reset the workspace a second time.
        this.mLauncherPropertyChanged = false;
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return;
        }
        if (animate) {
            // Animates back to scale 1. Otherwise any running workspace animation is cancelled and
            // the scale is set to 1 at once.
            launcher.getWorkspace().animate().scaleX(1.0f).scaleY(1.0f).setListener(new NavStubView$2(this)).start();
        } else {
            launcher.getWorkspace().animate().cancel();
            launcher.getWorkspace().setScaleX(1.0f);
            launcher.getWorkspace().setScaleY(1.0f);
        }
    }

    public void _lambda$resetLauncherPropertyIfNeed$58$NavStubView() {
        // Resets without animation only when the workspace was scaled and the home anim state is
        // 0.
        if (this.mLauncherPropertyChanged && this.mHomeAnimState == 0) {
            resetLauncherProperty(false);
        }
    }

    /**
     * Written through _access$1000. Value 2 makes actionMoveHomeDrag cancel the workspace
     * animation, and 0 lets resetLauncherPropertyIfNeed run.
     */
    private int mHomeAnimState;

    private void setHomeAnimState(int homeAnimState) {
        this.mHomeAnimState = homeAnimState;
    }

    static void _access$1000(NavStubView view, int homeAnimState) {
        view.setHomeAnimState(homeAnimState);
    }

    public void _lambda$checkAndLauncherHome$12$NavStubView() {
        // Home starts only when the top-window crop did not take the gesture and no task start is
        // pending.
        if (!finishTopWindowCrop() && !this.mIsStartingNewTask) {
            startHome();
        }
    }

    private void startHome() {
        // The package is set so the home intent resolves to this app. NEW_TASK is needed because
        // the context here isn't an activity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(getContext().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Set by BaseRecentsImpl. While true, downs are refused, events aren't copied, and the
     * touchable region is empty.
     */
    boolean mKeepHidden;
    boolean mDisableTouch;

    boolean mHideGestureLine;
    boolean mIsShowNavBar;
    boolean mUseEmptyTouchableRegion;
    boolean mFourEdgeScreenNav;
    float[] mFourEdgeGestureBounds = new float[2];
    final FsGestureAssistHelper mFsGestureAssistHelper = new FsGestureAssistHelper(getContext());
    final NavStubTraggeRange mNavStubTraggeRange = new NavStubTraggeRange();
    private final NavStubTouchableRegionListener mTouchableRegionListener = new NavStubTouchableRegionListener(this);
    /**
     * Inner handler. Message 256 is the long-press timer, 258 carries copied events, and 259 marks
     * entering app hold.
     */
    final H mInnerHandle = new H(this);
    MotionEvent mDownMotionEvent;
    boolean mSkipGestureStubTouchableCheck;
    boolean mWillReSetGestureStubTouchable;
    int mInnerTouchState;
    int mCurrentDisplayWidth;
    int mCurrentDisplayHeight;
    int mScreenWidth;
    int mScreenHeight;
    float mNormalizedX;
    float mNormalizedY;
    boolean mEdgeSlide;
    private boolean mReloadRecentTaskList;
    private boolean mAppToRecentsStarted;

    public void setKeepHidden(boolean keepHidden) {
        this.mKeepHidden = keepHidden;
        updateTouchable();
    }

    public void setDisableTouch(boolean disableTouch) {
        this.mDisableTouch = disableTouch;
        updateTouchable();
    }

    private void updateTouchable() {
        // The touchable region is empty when the stub is kept hidden or touch is disabled.
        // requestLayout makes the next traversal ask the region listener again.
        this.mUseEmptyTouchableRegion = this.mKeepHidden || this.mDisableTouch;
        requestLayout();
    }

    public void setHideGestureLine(boolean hideGestureLine) {
        this.mHideGestureLine = hideGestureLine;
        requestLayout();
    }

    /**
     * Keeps its own copy of the latest down or move event. A down restarts message 256 after the
     * long-press timeout, and any other action cancels the timer and frees the copy. A move
     * replaces the copy only after a down.
     */
    void onPointerEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (this.mDownMotionEvent != null) {
                    this.mDownMotionEvent.recycle();
                }
                this.mDownMotionEvent = MotionEvent.obtain(ev);
                this.mInnerHandle.removeMessages(256);
                this.mInnerHandle.sendEmptyMessageDelayed(256, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mDownMotionEvent != null) {
                    this.mDownMotionEvent.recycle();
                    this.mDownMotionEvent = MotionEvent.obtain(ev);
                }
                break;
            default:
                this.mInnerHandle.removeMessages(256);
                if (this.mDownMotionEvent != null) {
                    this.mDownMotionEvent.recycle();
                    this.mDownMotionEvent = null;
                }
                break;
        }
    }

    void onInnerTouchEvent(int action) {
        long now = android.os.SystemClock.uptimeMillis();
        // Builds an event at the down point with the given action and passes it through the normal
        // touch path. A cancel, for example, ends with release message 4. It is recycled
        // afterwards because onTouchEvent keeps only copies.
        MotionEvent event = MotionEvent.obtain(now, now, action, this.mDownX, this.mDownY, 0);
        onTouchEvent(event);
        event.recycle();
    }

    boolean isReloadRecentTaskList() {
        return this.mReloadRecentTaskList;
    }

    void reloadRecentTaskList() {
        // Three recent tasks: the current one plus two switch targets.
        this.mRecentTasks = ActivityManagerWrapper.getInstance().getRecentTasks(getContext(), 3);
        this.mReloadRecentTaskList = true;
    }

    void prepareRecentsView() {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            this.mRecentContainer = launcher.getRecentsContainer();
            // The global layout listener is added before the stack reloads, so the layout that
            // follows the reload is observed.
            this.mRecentContainer.getRecentsView().getViewTreeObserver().addOnGlobalLayoutListener(this.mRecentsViewLayoutListener);
            launcher.getRecentsView().reloadStackView();
        }
    }

    com.miui.home.recents.views.RecentsContainer mRecentContainer;
    final RecentsViewGlobalLayoutListener mRecentsViewLayoutListener = new RecentsViewGlobalLayoutListener(this);

    void handleScreenRotation() {
        // The recents view's actual size replaces the size read at down. The view may be laid out
        // for a rotated screen.
        this.mCurrentDisplayWidth = this.mRecentContainer.getRecentsView().getWidth();
        this.mCurrentDisplayHeight = this.mRecentContainer.getRecentsView().getHeight();
        // Reload is now done, so a pending app-to-recents animation can run.
        this.mReLoadTaskFinished = true;
        startAppToRecentsAnim();
    }

    void startAppToRecents(android.graphics.RectF appRect, float normalizedX, float normalizedY, boolean edgeSlide, boolean isHold, int screenWidth, int screenHeight, boolean isHalfApp, Runnable endCallback, boolean fromHold) {
        // Ignored while the top-window crop is held, so the crop keeps the gesture.
        if (this.mTopWindowCrop != null && this.mTopWindowCrop.isInHoldState()) {
            return;
        }
        // Marks the toggle as done so performAppToRecents won't toggle the overview again.
        this.mAppToRecentsStarted = true;
        this.mAppToRecentsRect = appRect;
        this.mOverviewCommandHelper.onOverviewToggle();
        // Without a finished reload, the rect waits for handleScreenRotation to start the
        // animation.
        if (this.mReLoadTaskFinished) {
            startAppToRecentsAnim();
        }
    }

    private android.graphics.RectF mAppToRecentsRect;

    private void startAppToRecentsAnim() {
        com.miui.home.recents.views.TaskView taskView = getRunningTaskView();
        android.graphics.RectF appRect = this.mAppToRecentsRect;
        // The stored rect is used once and cleared, so a second call can't replay the animation.
        this.mAppToRecentsRect = null;
        if (taskView == null || appRect == null) {
            return;
        }
        int[] location = new int[2];
        taskView.getLocationOnScreen(location);
        android.graphics.RectF targetRect = new android.graphics.RectF(location[0], location[1], location[0] + taskView.getWidth(), location[1] + taskView.getHeight());
        // Springs from the app's rect to the task view's screen bounds, with radius 0 and alpha 1
        // throughout.
        com.miui.home.recents.util.RectFSpringAnim anim = new com.miui.home.recents.util.RectFSpringAnim(appRect, targetRect, 0.0f, 0.0f, 1.0f, 1.0f);
        anim.addOnUpdateListener(new AppToRecentsUpdateListener(this));
        anim.start();
    }

    private final android.view.animation.Interpolator mRecentsAlphaOutInterpolator = new android.view.animation.DecelerateInterpolator();
    boolean mReLoadTaskFinished;

    android.view.animation.Interpolator getRecentsAlphaOutInterpolator() {
        return this.mRecentsAlphaOutInterpolator;
    }

    boolean isQuickSwitchMode() {
        return this.mModeGesture != ModeGesture.IDLE;
    }

    float getFullScreenShrinkProgress() {
        return this.mDragProgress;
    }

    com.miui.home.recents.views.RecentsView getRecentsView() {
        return this.mRecentContainer == null ? null : this.mRecentContainer.getRecentsView();
    }

    private com.miui.home.recents.views.TaskView getRunningTaskView() {
        com.miui.home.recents.views.RecentsView recentsView = getRecentsView();
        if (recentsView == null) {
            return null;
        }
        com.miui.home.recents.views.TaskView taskView = recentsView.getRunningTaskView();
        // Uses the running task's view when there is one, otherwise the first task view.
        return taskView != null ? taskView : recentsView.getTaskViewAt(0);
    }

    void updateTaskPosition(android.graphics.RectF currentRect, float progress, float radius, float alpha) {
        com.miui.home.recents.views.TaskView taskView = getRunningTaskView();
        // A view with zero size is skipped, which avoids dividing by zero in the scale.
        if (taskView == null || taskView.getWidth() == 0 || taskView.getHeight() == 0) {
            return;
        }
        int[] location = new int[2];
        taskView.getLocationOnScreen(location);
        // A top-left pivot lets the translation and scale below map the view straight onto the
        // rect.
        taskView.setPivotX(0.0f);
        taskView.setPivotY(0.0f);
        // The screen location includes the current translation, so it is subtracted first. A view
        // at x=100 with translation 20 has a base of 80, and a rect left of 200 gives translation
        // 120.
        taskView.setTranslationX(currentRect.left - (location[0] - taskView.getTranslationX()));
        taskView.setTranslationY(currentRect.top - (location[1] - taskView.getTranslationY()));
        // Scale is the rect size over the view size: 540 over 1080 gives 0.5.
        taskView.setScaleX(currentRect.width() / taskView.getWidth());
        taskView.setScaleY(currentRect.height() / taskView.getHeight());
        taskView.setAlpha(alpha);
    }

    private void resetTaskView() {
        com.miui.home.recents.views.TaskView taskView = getRunningTaskView();
        if (taskView != null) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewResetTaskViewRunnable(taskView));
        }
    }

    public static void _lambda$resetTaskView$6(com.miui.home.recents.views.TaskView taskView) {
        taskView.setTranslationX(0.0f);
        taskView.setTranslationY(0.0f);
        taskView.setScaleX(1.0f);
        taskView.setScaleY(1.0f);
        taskView.setAlpha(1.0f);
    }

    /**
     * One listener is reused for every gesture. The controller field is set only when the start
     * callback arrives.
     */
    private final RecentsAnimationListenerImpl mRecentsAnimationListenerImpl = new RecentsAnimationListenerImpl();
    private RecentsAnimationListenerImpl mRecentsAnimationController;
    private boolean mIsWaitingFinish;
    private boolean mIsWaitingFinishSosc;
    private volatile boolean mIsRecentsAnimationStarting;

    private void startRecentsAnimation() {
        // The volatile starting flag blocks a second start between the request and the start or
        // cancel callback.
        if (this.mRecentsAnimationController != null || this.mIsRecentsAnimationStarting) {
            return;
        }
        this.mIsRecentsAnimationStarting = true;
        this.mRecentsAnimationListenerImpl.setIsStart(true);
        this.mRecentsAnimationListenerImpl.addListener(this);
        // Starts the recents animation on this app's home component.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setComponent(OverviewComponentObserver.getInstance(getContext()).getMyHomeComponent());
        ActivityManagerWrapper.getInstance().startRecentsActivity(intent, null, this.mRecentsAnimationListenerImpl);
    }

    private void finishRecentsAnimation(boolean toRecents) {
        if (this.mRecentsAnimationController != null) {
            this.mRecentsAnimationController.finishController(toRecents, null, false);
            // Cleared after finishing, so a repeated call does nothing.
            this.mRecentsAnimationController = null;
        }
    }

    @Override
    public void onRecentsAnimationStart(RecentsAnimationListenerImpl controller) {
        this.mRecentsAnimationController = controller;
        this.mIsRecentsAnimationStarting = false;
    }

    @Override
    public void onRecentsAnimationCanceled(boolean thumbnailDatas) {
        // After a cancel there is nothing to finish, and a later drag can start a new animation.
        this.mRecentsAnimationController = null;
        this.mIsRecentsAnimationStarting = false;
    }

    @Override
    public void onTaskAppeared(com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat remoteAnimationTargetCompat) {
    }

    @Override
    public void onTasksAppeared(com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] appearedTaskTargets) {
    }

    static RecentsAnimationListenerImpl _access$5500(NavStubView view) {
        return view.mRecentsAnimationController;
    }

    /**
     * Pending-finish flags checked by postFinishRunnable and postFinishSoscRunnable.
     */
    static void _access$8200(NavStubView view, boolean isWaitingFinish) {
        view.mIsWaitingFinish = isWaitingFinish;
    }

    static void _access$8300(NavStubView view, boolean isWaitingFinishSosc) {
        view.mIsWaitingFinishSosc = isWaitingFinishSosc;
    }

    FloatingIconLayer mFloatingIconLayer;
    private com.miui.home.recents.util.RectFSpringAnim mAppToHomeAnim2;
    private boolean mFloatingIconLayerRequested;
    private boolean mIsAnimatingToLauncher;
    private boolean mIsAppToHomeAnimRunning;
    private float mWindowCornerRadius;
    private float mAppWindowAlpha = 1.0f;
    final android.graphics.RectF mAppWindowRect = new android.graphics.RectF();
    float mAppWindowRadius;

    static float _access$4900(NavStubView view) {
        return view.mWindowCornerRadius;
    }

    static void _access$5000(NavStubView view, android.graphics.RectF rect, float progress, float radius, float alpha, boolean isHalfApp) {
        view.updateAppWindow(rect, radius, alpha);
    }

    static float _access$5100(NavStubView view) {
        return view.mAppWindowAlpha;
    }

    static void _access$5200(NavStubView view, android.graphics.RectF rect, float radius, float alpha, boolean isHalfApp) {
        view.updateAppWindow(rect, radius, alpha);
    }

    static com.miui.home.recents.util.RectFSpringAnim _access$5300(NavStubView view) {
        return view.mAppToHomeAnim2;
    }

    static boolean _access$5400(NavStubView view) {
        return view.mFloatingIconLayerRequested;
    }

    static boolean _access$5402(NavStubView view, boolean requested) {
        view.mFloatingIconLayerRequested = requested;
        return requested;
    }

    static void _access$6000(NavStubView view, boolean running) {
        view.mIsAppToHomeAnimRunning = running;
    }

    static boolean _access$6100(NavStubView view) {
        return view.mKeepHidden;
    }

    private void updateAppWindow(android.graphics.RectF rect, float radius, float alpha) {
        // The rect is copied into a field of its own, so the caller may reuse its instance.
        this.mAppWindowRect.set(rect);
        this.mAppWindowRadius = radius;
        this.mAppWindowAlpha = alpha;
    }

    public void setIsAnimatingToLauncher(boolean animating) {
        this.mIsAnimatingToLauncher = animating;
    }

    public void resetShortcutIconAlpha(com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget icon) {
        icon.getIconImageView().setVisibility(View.VISIBLE);
        icon.getIconImageView().setAlpha(1.0f);
    }

    private com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget getAppToHomeIcon() {
        Launcher launcher = Application.getLauncher();
        Object icon = launcher == null ? null : launcher.getBackAnimIcon();
        // Only an icon of the animation-target type that is attached to a window qualifies.
        // Otherwise null makes the callers use their fallback.
        return icon instanceof com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget && ((View) icon).isAttachedToWindow() ? (com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget) icon : null;
    }

    private boolean startAppToHomeInGestureThread() {
        com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget icon = getAppToHomeIcon();
        // Needs an icon, a running recents animation controller, and no icon spring already in
        // progress.
        if (icon == null || this.mRecentsAnimationController == null || this.mAppToHomeAnim2 != null) {
            return false;
        }
        android.graphics.RectF startRect = new android.graphics.RectF(0.0f, 0.0f, this.mScreenWidth, this.mScreenHeight);
        android.graphics.RectF targetRect = new android.graphics.RectF(icon.getIconImageViewOriginalLocation());
        // Springs from the full screen to the icon's original bounds, with the window radius
        // moving to the icon radius and alpha going from 1 to 0.
        this.mAppToHomeAnim2 = new com.miui.home.recents.util.RectFSpringAnim(startRect, targetRect, this.mWindowCornerRadius, icon.getIconRadius(), 1.0f, 0.0f);
        this.mAppToHomeAnim2.setMoveToTargetRectWhenAnimEnd(true);
        this.mAppToHomeAnim2.addOnUpdateListener(new NavStubViewStartAppToHomeListener(this, icon, icon.getIconImageView(), icon.getIconRadius(), this.mScreenWidth, this.mScreenHeight, false, this.mWindowCornerRadius));
        this.mAppToHomeAnim2.addAnimatorListener(new NavStubView$13(this, startRect, icon, icon.getIconImageView()));
        this.mAppToHomeAnim2.start();
        return true;
    }

    public void _lambda$startAppToHomeInGestureThread$38$NavStubView(com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget icon, View targetView, float iconRadius, int screenWidth, int screenHeight, boolean isHalfApp, float windowRadius, android.graphics.RectF rect, float progress, float radius, float alpha) {
        updateAppWindow(rect, radius, alpha);
        if (this.mFloatingIconLayer != null && this.mRecentsAnimationController != null && this.mRecentsAnimationController.mRemoteAnimationTargetSet != null) {
            // The floating icon fades in as the window fades out: window alpha 0.3 shows the icon
            // at 0.7.
            this.mFloatingIconLayer.showFloatingIcon(this.mRecentsAnimationController.mRemoteAnimationTargetSet.getHomeSurfaceControlCompat(), rect, radius, 0.0f, 1.0f - alpha);
        }
    }

    public void _lambda$startFirstTask$61$NavStubView(float startRadius, float endRadius, android.graphics.RectF rect, float progress, float radius, float alpha) {
        // The radius is interpolated linearly: from 40 to 10 at progress 0.5 it is 25.
        updateAppWindow(rect, startRadius + ((endRadius - startRadius) * progress), alpha);
    }

    public void finishAppToHome(boolean toHome) {
        finishAppToHome(toHome, true, false);
    }

    public void finishAppToHome(boolean toHome, boolean animate, boolean isCancel) {
        // Clears the animation state before finishing, so a new gesture can start a fresh icon
        // spring.
        this.mAppToHomeAnim2 = null;
        this.mFloatingIconLayerRequested = false;
        this.mIsAppToHomeAnimRunning = false;
        setIsAnimatingToLauncher(false);
        // The recents animation finishes toward toHome. Only a finish toward home goes on to the
        // home check.
        finishRecentsAnimation(toHome);
        if (toHome) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewCheckAndLauncherHomeRunnable(this));
        }
    }

    public boolean isTouchingSingleRange;
    private boolean mIsStartingHalfNewTask;
    private boolean mSoscLauncherPropertyChanged;
    /**
     * A handler of its own, so removeAllTopWindowMessages can clear crop updates without affecting
     * mFrameHandler posts.
     */
    private final Handler mTopWindowHandler = new Handler(Looper.getMainLooper());
    private final Runnable mStartNewTaskRunnable = new NavStubView$22(this);
    private final Runnable mStartHalfNewTaskRunnable = new NavStubView$23(this);

    static void _access$7900(NavStubView view, boolean isStartingHalfNewTask) {
        view.mIsStartingHalfNewTask = isStartingHalfNewTask;
    }

    static void _access$8100(NavStubView view) {
        view.removeAllTopWindowMessages();
    }

    static void _access$8400(NavStubView view, int index, boolean isHalfApp) {
        view.startNewTask(index, isHalfApp);
    }

    static void _access$8500(NavStubView view, boolean animate) {
        view.resetLauncherProperty(animate);
    }

    static void _access$8600(NavStubView view, String runnableName) {
        Log.d(TAG, runnableName + " run");
    }

    static void _access$8700(NavStubView view, boolean animate) {
        view.resetSoscLauncherProperty(animate);
    }

    private int getRunningTaskId() {
        // Returns -1 when the index is outside the list, for example after startFirstTask sets it
        // to -1.
        return this.mRunningTaskIndex >= 0 && this.mRunningTaskIndex < this.mRecentTasks.size() ? this.mRecentTasks.get(this.mRunningTaskIndex).persistentId : -1;
    }

    private void removeAllTopWindowMessages() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewRemoveTopWindowMessagesRunnable(this));
    }

    public void _lambda$removeAllTopWindowMessages$74$NavStubView() {
        this.mTopWindowHandler.removeCallbacksAndMessages(null);
    }

    public void postFinishRunnable() {
        this.mFrameHandler.post(() -> {
            // The finish runs only if nobody finished meanwhile; finishDirectly clears the flag,
            // so this posted step then does nothing.
            if (this.mIsWaitingFinish) {
                this.mIsWaitingFinish = false;
                finishRecentsAnimation(true);
            }
        });
    }

    public void postFinishSoscRunnable() {
        if (this.mIsWaitingFinishSosc) {
            this.mFrameHandler.post(new NavStubView$19(this));
        }
    }

    public void finishDirectly(boolean toRecents) {
        this.mIsWaitingFinish = false;
        if (this.mRecentsAnimationController != null) {
            this.mRecentsAnimationController.finishControllerDirectly(toRecents, false);
            this.mRecentsAnimationController = null;
        }
    }

    public void finishSoscDirectly(boolean toRecents) {
        this.mIsWaitingFinishSosc = false;
        if (this.mRecentsAnimationController != null) {
            this.mRecentsAnimationController.finishSoscController(getRunningTaskId(), toRecents, false);
            this.mRecentsAnimationController = null;
        }
    }

    public void finishSosc(boolean toRecents, Runnable callback, boolean sendUserLeaveHint) {
        // Both pending flags are cleared, so neither posted finish runs after this one.
        this.mIsWaitingFinish = false;
        this.mIsWaitingFinishSosc = false;
        if (this.mRecentsAnimationController != null) {
            this.mRecentsAnimationController.finishSoscController(getRunningTaskId(), toRecents, callback, sendUserLeaveHint);
            this.mRecentsAnimationController = null;
        }
    }

    private android.graphics.RectF getHalfAppRect() {
        float half = this.mScreenHeight / 2.0f;
        // State 1 gives the bottom half and any other state the top half. On 1080x2400, state 1
        // gives (0,1200,1080,2400).
        return SoscSplitScreenController.getInstance().getState() == 1 ? new android.graphics.RectF(0.0f, half, this.mScreenWidth, this.mScreenHeight) : new android.graphics.RectF(0.0f, 0.0f, this.mScreenWidth, half);
    }

    public void performHalfAppToHalfApp(int index) {
        Log.d(TAG, "performHalfAppToHalfApp index=" + index);
        this.mCurrAction = 0;
        this.mRunningTaskIndex = index;
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewPerformHalfAppToHalfAppRunnable(this, getHalfAppRect()));
    }

    public void _lambda$performHalfAppToHalfApp$54$NavStubView(android.graphics.RectF halfRect) {
        updateAppWindow(halfRect, this.mWindowCornerRadius, 1.0f);
        // A valid switch target starts through mFrameHandler. Otherwise the workspace scale is
        // restored and the split animation finishes without going to recents.
        if (this.mRunningTaskIndex > 0 && this.mRunningTaskIndex < this.mRecentTasks.size()) {
            this.mIsStartingHalfNewTask = true;
            this.mFrameHandler.post(this.mStartHalfNewTaskRunnable);
            return;
        }
        resetSoscLauncherProperty(false);
        finishSosc(false, null, false);
    }

    public void _lambda$initLauncherViewStateForHalfAppTouch$22$NavStubView() {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            // Flags the 0.9 workspace scale so that only a scale set here is undone by the split
            // reset.
            this.mSoscLauncherPropertyChanged = true;
            launcher.getWorkspace().setScaleX(0.9f);
            launcher.getWorkspace().setScaleY(0.9f);
        }
    }

    private void resetSoscLauncherProperty(boolean animate) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewResetSoscLauncherPropertyRunnable(this, animate));
    }

    public void _lambda$resetSoscLauncherProperty$29$NavStubView(boolean animate) {
        // The flag is cleared before the reset, so a repeated call does nothing. The reset itself
        // is the one used for full-screen gestures.
        if (this.mSoscLauncherPropertyChanged) {
            this.mSoscLauncherPropertyChanged = false;
            _lambda$resetLauncherProperty$28$NavStubView(animate);
        }
    }

    public void performHalfAppToHome() {
        Log.d(TAG, "performHalfAppToHome");
        this.mCurrAction = 0;
        final android.graphics.RectF halfRect = getHalfAppRect();
        final com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget icon = getAppToHomeIcon();
        // With an icon, the half window springs onto it on the main thread. Without one, it
        // shrinks in place.
        if (icon != null) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> startHalfAppToHomeInMainThread(icon, halfRect));
            return;
        }
        startHalfAppToHomeAnim(halfRect);
    }

    // the half window springs onto the app's icon, carrying a floating copy of the icon
    private void startHalfAppToHomeInMainThread(final com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget icon, android.graphics.RectF halfRect) {
        // The workspace returns to full scale at once, before the icon spring starts.
        _lambda$resetSoscLauncherProperty$29$NavStubView(false);
        final com.miui.home.recents.views.FloatingIconView floatingIconView = com.miui.home.recents.views.FloatingIconView.getFloatingIconView(Application.getLauncher(), icon, false);
        android.graphics.Rect halfBounds = new android.graphics.Rect();
        halfRect.roundOut(halfBounds);
        com.miui.home.recents.util.RectFSpringAnim anim = new com.miui.home.recents.util.RectFSpringAnim(halfRect, new android.graphics.RectF(icon.getIconImageViewOriginalLocation()), this.mWindowCornerRadius, icon.getIconRadius(), 1.0f, 0.0f);
        anim.setMoveToTargetRectWhenAnimEnd(true);
        anim.addOnUpdateListener(new NavStubViewStartHalfAppToHomeListener(this, this.mWindowCornerRadius, icon, floatingIconView, true, this.mScreenWidth, this.mScreenHeight, halfBounds, icon.getIconRadius()));
        anim.addAnimatorListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (floatingIconView != null) {
                    floatingIconView.setNeedRecycle(true);
                    floatingIconView.finishImmediately();
                }
                resetShortcutIconAlpha(icon);
                finishHalfAppToHome();
            }
        });
        // The real icon is hidden while the floating copy travels, and resetShortcutIconAlpha
        // shows it again when the spring ends.
        icon.getIconImageView().setAlpha(0.0f);
        anim.start();
    }

    public void _lambda$startHalfAppToHomeInMainThread$42$NavStubView(float windowRadius, com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget icon, com.miui.home.recents.views.FloatingIconView floatingIconView, boolean isHalfApp, int screenWidth, int screenHeight, android.graphics.Rect halfBounds, float iconRadius, android.graphics.RectF rect, float progress, float radius, float alpha) {
        updateAppWindow(rect, radius, alpha);
        if (floatingIconView != null) {
            floatingIconView.update(rect, progress, progress, radius);
        }
    }

    private void startHalfAppToHomeAnim(android.graphics.RectF halfRect) {
        android.graphics.RectF targetRect = new android.graphics.RectF(halfRect);
        // Keeps 20% of each dimension: 1080x1200 shrinks to a centered 216x240.
        targetRect.inset(halfRect.width() * 0.4f, halfRect.height() * 0.4f);
        com.miui.home.recents.util.RectFSpringAnim anim = new com.miui.home.recents.util.RectFSpringAnim(halfRect, targetRect, this.mWindowCornerRadius, this.mWindowCornerRadius, 1.0f, 0.0f);
        anim.setMoveToTargetRectWhenAnimEnd(true);
        anim.addOnUpdateListener(new _$$Lambda$NavStubView$qcuav3CjtUd5_XGoRSlBEVbPmt4(this, this.mScreenWidth, this.mScreenHeight));
        anim.addAnimatorListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                finishHalfAppToHome();
            }
        });
        anim.start();
    }

    public void _lambda$startHalfAppToHomeAnim$35$NavStubView(int screenWidth, int screenHeight, android.graphics.RectF rect, float progress, float radius, float alpha) {
        updateAppWindow(rect, radius, alpha);
        // The workspace scale tracks the window's share of the screen area. A 540x600 rect on
        // 1080x2400 is 0.125 of the area, so the scale is 1 - 0.0125 = 0.9875.
        final float scale = 1.0f - ((0.1f * rect.width() * rect.height()) / (screenWidth * screenHeight));
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            Launcher launcher = Application.getLauncher();
            // Applied only while the split scale flag is set, so the scale stops once the
            // workspace has been reset.
            if (launcher != null && this.mSoscLauncherPropertyChanged) {
                launcher.getWorkspace().setScaleX(scale);
                launcher.getWorkspace().setScaleY(scale);
            }
        });
    }

    private void finishHalfAppToHome() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewFinishHalfAppToHomeRunnable(this));
    }

    public void _lambda$finishHalfAppToHome$44$NavStubView() {
        // Marks half split as going home, restores the workspace with animation, finishes the
        // split animation toward recents, then starts home.
        com.miui.home.launcher.LauncherSoscController.getInstance().setHalfSplitWhenToHome();
        resetSoscLauncherProperty(true);
        finishSosc(true, null, false);
        startHome();
    }
}
