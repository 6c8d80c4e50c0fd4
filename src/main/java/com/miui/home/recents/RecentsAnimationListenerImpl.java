/*
 * Receives recents-animation callbacks, stores the controller and remote animation targets, and
 * forwards start, cancel and task-appeared events to registered SwipeAnimationListeners. Finishing
 * goes through the background executor: a finish with a callback replaces any finish still queued,
 * calls the private finish, and then hands the collected callbacks to the main thread. A volatile
 * flag tracks input-consumer enablement, so repeated enables or disables skip the controller call.
 * onAnimationStart must come first, because it sets the target set that the lookup methods
 * dereference.
 */
package com.miui.home.recents;

import android.graphics.Rect;
import android.util.ArraySet;
import android.util.Log;

import com.android.systemui.shared.recents.model.ThumbnailData;
import com.android.systemui.shared.recents.system.RecentsAnimationControllerCompat;
import com.android.systemui.shared.recents.system.RecentsAnimationListener;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.android.systemui.shared.recents.system.WindowManagerWrapper;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.K8FrontCameraManager;
import com.miui.home.launcher.util.PauseAdvancedHelper;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.launcher.utils.BoostHelper;
import com.miui.launcher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RecentsAnimationListenerImpl implements RecentsAnimationListener {
    /**
     * Reset on every private finish; only set through setIsMergedAnimation, which logs it.
     */
    public boolean mIsMerged;
    /**
     * Last finish runnable queued on the background executor. It is kept so a newer finish, or
     * finishPendingController, can remove it from the handler before it runs.
     */
    public Runnable mFinishControllerRunnable;
    /**
     * Cleared by both finish paths and both cancel callbacks; every change goes through
     * setIsStart.
     */
    public boolean mIsStart = false;
    /**
     * Volatile because enableInputConsumer writes it on the background executor, while the finish
     * paths and disableInputConsumer write it on their own threads.
     */
    private volatile boolean mIsInputConsumerEnable = false;
    RemoteAnimationTargetSet mRemoteAnimationTargetSet;
    /**
     * Callbacks collected across finish requests. When a queued finish is replaced, the callbacks
     * it would have run stay here, so the newest finish runs them all.
     */
    private List<Runnable> mFinishCallbacks = new ArrayList<>();
    private RecentsAnimationControllerCompat mController;
    /**
     * Last value handled by setWindowThresholdCrossed; a repeated call with the same value skips
     * the background work.
     */
    private boolean mWindowThresholdCrossed = false;
    Rect mHomeContentInsets;
    Rect mInimizedHomeBounds;

    /**
     * Being a set, it keeps one entry for a listener added twice, so each event reaches that
     * listener once.
     */
    private final Set<SwipeAnimationListener> mListeners = new ArraySet<>();

    /**
     * Both the check and the set happen on the background executor, so the enable follows work
     * already queued there. A second call queued behind the first sees the flag already set and
     * does nothing.
     */
    public void enableInputConsumer() {
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(() -> {
            if (mController != null && !mIsInputConsumerEnable) {
                mIsInputConsumerEnable = true;
                mController.setInputConsumerEnabled(true);
            }
        });
    }

    /**
     * Runs on the calling thread and only acts when the flag shows the consumer enabled.
     */
    public void disableInputConsumer() {
        if (mController != null && mIsInputConsumerEnable){
            mIsInputConsumerEnable = false;
            mController.setInputConsumerEnabled(false);
        }
    }

    /**
     * This queued finish is not stored in mFinishControllerRunnable, so it cannot be replaced or
     * pulled forward and does not run collected callbacks.
     */
    public void finishControllerAsync(boolean toRecents, boolean sendUserLeaveHint) {
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(new _$$Lambda$RecentsAnimationListenerImpl$eQQ_AYMw_7keDOoUtT6lhyK4yE8(this, toRecents, sendUserLeaveHint));
    }

    public void _lambda$finishControllerAsync$2$RecentsAnimationListenerImpl(boolean toRecents, boolean sendUserLeaveHint) {
        finishController(toRecents, sendUserLeaveHint);
    }

    /**
     * Takes a finish still waiting on the background handler and runs it at once on the main
     * thread instead. Does nothing if none is stored or it has already started.
     */
    public void finishPendingController() {
        if (hasPendingFinishRunnable()) {
            TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().removeCallbacks(mFinishControllerRunnable);
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(mFinishControllerRunnable);
        }
    }

    /**
     * Finishes on the calling thread, with no queuing, and leaves collected callbacks in place.
     */
    public void finishControllerDirectly(boolean toRecents, boolean sendUserLeaveHint) {
        finishController(toRecents, sendUserLeaveHint);
    }

    /**
     * Queues a finish on the background executor, replacing any finish still pending, so only the
     * most recent request reaches the controller.
     */
    public void finishController(boolean toRecents, Runnable callback,
                                 boolean sendUserLeaveHint) {
        // A null callback adds nothing; non-null ones wait for whichever queued finish runs next.
        if (callback != null) {
            mFinishCallbacks.add(callback);
        }
        // Removing the older runnable is what lets the newest request win.
        if (hasPendingFinishRunnable()) {
            TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().removeCallbacks(mFinishControllerRunnable);
        }
        // Stored before queuing so hasPendingFinishRunnable and finishPendingController can find
        // it.
        mFinishControllerRunnable = new _$$Lambda$RecentsAnimationListenerImpl$5tFF9vF1pk3Lr5zQLuSTlaOzEi0(this, toRecents, sendUserLeaveHint);
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(mFinishControllerRunnable);
    }

    /**
     * Performs the private finish first and only then posts work to the main thread, so callbacks
     * start after the controller has been told to finish.
     */
    public void _lambda$finishController$1$RecentsAnimationListenerImpl(boolean toRecents, boolean sendUserLeaveHint) {
            finishController(toRecents, sendUserLeaveHint);
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$RecentsAnimationListenerImpl$td0seiMGmc_W4NrKY2DuEwPEWwI(this));
    }

    /**
     * Each collected callback runs once, in the order it was added, and then the list is emptied.
     */
    public void _lambda$finishController$0$RecentsAnimationListenerImpl() {
                if (mFinishCallbacks.size() > 0) {
                    for (Runnable runnable: mFinishCallbacks) {
                        runnable.run();
                    }
                    mFinishCallbacks.clear();
                }
    }

    /**
     * Boost and pause-advanced states are released first, even when no controller is set; both
     * pause helpers receive !toRecents.
     */
    private void finishController(boolean toRecents, boolean sendUserLeaveHint) {
        BoostHelper.getInstance().setDynamicVIPContextForGC(Application.getInstance(), false);
        PauseAdvancedHelper.unSetPauseAdvanced(!toRecents);
        K8FrontCameraManager.getInstance().unSetCameraPauseAdvanced(!toRecents);
        if (mController != null) {
            // Clearing the flag lets a later enableInputConsumer pass its check again.
            mIsInputConsumerEnable = false;
            mController.setInputConsumerEnabled(false);
            mController.finish(toRecents, sendUserLeaveHint);
            Log.d("RecentsAnimationListenerImpl", "finish, toRecents=" + toRecents
                    + ", sendUserLeaveHint=" + sendUserLeaveHint);
        }
        // Start and merged state are reset whether or not a controller existed.
        setIsStart(false);
        setIsMergedAnimation(false);
    }

    /**
     * Like finishControllerAsync, this is not stored, so it cannot be replaced and runs no
     * callbacks.
     */
    public void finishSoscControllerAsync(int nextTaskId, boolean toRecents, boolean sendUserLeaveHint) {
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(() -> finishSoscController(nextTaskId, toRecents, sendUserLeaveHint));
    }

    /**
     * Uses the same replacement scheme as finishController and shares mFinishControllerRunnable
     * and mFinishCallbacks, so a Sosc finish and a normal finish replace each other.
     */
    public void finishSoscController(int nextTaskId, boolean toRecents, Runnable callback,
                                     boolean sendUserLeaveHint) {
        if (callback != null) {
            mFinishCallbacks.add(callback);
        }
        if (hasPendingFinishRunnable()) {
            TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().removeCallbacks(mFinishControllerRunnable);
        }
        mFinishControllerRunnable = () -> {
            finishSoscController(nextTaskId, toRecents, sendUserLeaveHint);
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
                if (mFinishCallbacks.size() > 0) {
                    for (Runnable runnable: mFinishCallbacks) {
                        runnable.run();
                    }
                    mFinishCallbacks.clear();
                }
            });
        };
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(mFinishControllerRunnable);
    }

    /**
     * Unlike the private finish, it passes the next task id with a fixed false second argument,
     * resets only mIsStart, and leaves merged state and the boost and pause helpers untouched.
     */
    public void finishSoscController(int nextTaskId, boolean toRecents, boolean sendUserLeaveHint) {
        if (mController != null) {
            mIsInputConsumerEnable = false;
            mController.setInputConsumerEnabled(false);
            mController.finishForSosc(nextTaskId, false, toRecents, sendUserLeaveHint);
            Log.d("RecentsAnimationListenerImpl", "finishSoscController, taskId = " + nextTaskId + ", toRecents = " + toRecents +
                    ", sendUserLeaveHint=" + sendUserLeaveHint);
        }
        setIsStart(false);
    }

    public void addListener(SwipeAnimationListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onTaskAppeared(RemoteAnimationTargetCompat remoteAnimationTarget) {
        for (SwipeAnimationListener l : mListeners) {
            l.onTaskAppeared(remoteAnimationTarget);
        }
    }

    public void onTasksAppeared(RemoteAnimationTargetCompat[] appearedTaskTargets) {
        for (SwipeAnimationListener l : mListeners) {
            l.onTasksAppeared(appearedTaskTargets);
        }
    }

    /**
     * Start state is cleared before listeners are notified, so they already see mIsStart false.
     */
    @Override
    public void onAnimationCanceled(boolean b) {
        setIsStart(false);
        for (SwipeAnimationListener l : mListeners) {
            l.onRecentsAnimationCanceled(b);
        }
    }

    /**
     * This variant ignores the snapshot map and passes false to every listener.
     */
    public void onAnimationCanceled(HashMap<Integer, ThumbnailData> taskSnapshots) {
        setIsStart(false);
        for (SwipeAnimationListener l : mListeners) {
            l.onRecentsAnimationCanceled(false);
        }
    }

    /**
     * Stores the controller and targets, enables input asynchronously, resets the threshold flag,
     * and then notifies listeners with this object.
     */
    @Override
    public void onAnimationStart(
            RecentsAnimationControllerCompat animationController,
            RemoteAnimationTargetCompat[] apps,
            Rect homeContentInsets,
            Rect minimizedHomeBounds) {
        // Wrapped before anything else, because the start log reads the target set.
        mRemoteAnimationTargetSet =
                new RemoteAnimationTargetSet(apps, 1);

        mController = animationController;
        Log.d("RecentsAnimationListenerImpl", "onRecentAnimationStart enableInputConsumer");
        enableInputConsumer();
        mHomeContentInsets = homeContentInsets;
        mInimizedHomeBounds = minimizedHomeBounds;

        // Only does work if an earlier gesture left the flag true; the bar state is then reset in
        // the background.
        setWindowThresholdCrossed(false);

        printStartRecentsAnimLog();
        for (SwipeAnimationListener l : mListeners) {
            l.onRecentsAnimationStart(this);
        }
    }

    private void printStartRecentsAnimLog() {
        Log.d("RecentsAnimationListenerImpl", "onAnimationStart, homeContentInsets=" + mHomeContentInsets + ", minimizedHomeBounds=" + mInimizedHomeBounds);
        mRemoteAnimationTargetSet.printAllUnfilteredRemoteAnimationTarget();
    }

    /**
     * The callback runs here after all listeners, and the interface default runs it again for each
     * listener that keeps the default. With two default listeners it therefore runs three times.
     * Always returns true.
     */
    public boolean onSwitchToScreenshot(Runnable onFinishedCallback) {
        for (SwipeAnimationListener l : mListeners) {
            l.onSwitchToScreenshot(onFinishedCallback);
        }
        onFinishedCallback.run();
        return true;
    }

    public void hideCurrentInputMethod() {
        if (mController != null) {
            mController.hideCurrentInputMethod();
        }
    }

    /**
     * Throws NullPointerException if called before onAnimationStart has set the target set.
     */
    public RemoteAnimationTargetCompat findRemoteAnimationTargetCompat(int taskId) {
        return mRemoteAnimationTargetSet.findTask(taskId);
    }

    /**
     * Returns null until a controller has been set.
     */
    public ThumbnailData screenshotTask(int taskId) {
        return mController != null ? mController.screenshotTask(taskId) : null;
    }

    public RemoteAnimationTargetSet getTargetSet() {
        return mRemoteAnimationTargetSet;
    }

    public void setIsStart(boolean isStart) {
        this.mIsStart = isStart;
        Log.d("RecentsAnimationListenerImpl", "mIsStart=" + mIsStart);
    }

    /**
     * True only while a stored runnable is still queued on the background handler; once it starts
     * running it no longer counts.
     */
    private boolean hasPendingFinishRunnable() {
        return mFinishControllerRunnable != null && LauncherUtils.hasCallbacks(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler(), mFinishControllerRunnable);
    }
    public void setIsMergedAnimation(boolean newValue) {
        Log.d("RecentsAnimationListenerImpl", "setIsMerged = " + newValue);
        mIsMerged = newValue;
    }
    /**
     * The flag updates at once on the caller's thread, while the system call runs on the
     * background executor. On ATLEAST_U the wrapper gets the value as is; otherwise the controller
     * gets its inverse, so a crossing (true) sends false.
     */
    public void setWindowThresholdCrossed(boolean thresholdCrossed) {
        if (mWindowThresholdCrossed != thresholdCrossed) {
            mWindowThresholdCrossed = thresholdCrossed;
            TouchInteractionService.BACKGROUND_EXECUTOR.execute(() -> {
                Log.d("RecentsAnimationListenerImpl", "setWindowThresholdCrossed thresholdCrossed = " + thresholdCrossed);
                if (Utilities.ATLEAST_U) {
                    WindowManagerWrapper.getInstance().setRecentsAppBehindSystemBars(thresholdCrossed);
                } else {
                    if (mController != null) {
                        mController.setAnimationTargetsBehindSystemBars(!thresholdCrossed);
                    }
                }
            });
        }
    }

    /**
     * Callbacks forwarded by this listener; onSwitchToScreenshot by default runs the given
     * callback at once.
     */
    public interface SwipeAnimationListener {
        void onRecentsAnimationStart(RecentsAnimationListenerImpl controller);

        void onRecentsAnimationCanceled(boolean thumbnailDatas);

        void onTaskAppeared(RemoteAnimationTargetCompat remoteAnimationTargetCompat);

        void onTasksAppeared(RemoteAnimationTargetCompat[] appearedTaskTargets);

        default void onSwitchToScreenshot(Runnable onFinishedCallback) {
            onFinishedCallback.run();
        }
    }
}
