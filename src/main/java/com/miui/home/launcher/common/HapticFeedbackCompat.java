/*
 * Declares an abstract perform method per launcher event, some taking the view the event concerns,
 * to be filled in by a subclass. getInstance hands out one shared HapticFeedbackCompatV2, created
 * on first use.
 */
package com.miui.home.launcher.common;

import android.view.View;

import com.miui.home.launcher.EditStateChangeReason;

public abstract class HapticFeedbackCompat {
    private static HapticFeedbackCompat sInstance;

    /**
     * Synchronized so that two threads calling first at once still create a single instance.
     */
    public static synchronized HapticFeedbackCompat getInstance() {
        if (sInstance == null) {
            sInstance = new HapticFeedbackCompatV2();
        }
        return sInstance;
    }

    /**
     * Subclasses hand work here to run it on BackgroundThread instead of the calling thread.
     */
    protected void performBackground(Runnable runnable) {
        BackgroundThread.post(runnable);
    }

    /**
     * False unless a subclass overrides it.
     */
    public boolean isSupportEffectGestureBackLinear() {
        return false;
    }

    public abstract void performBoom();

    public abstract void performCheckedStateInEditMode(View view);

    public abstract void performClearAllRecentTasks();

    public abstract void performClickNavBarTypePreference(View view);

    public abstract void performEnough();

    /**
     * The reason is passed through, so an implementation may vary its effect by what caused edit
     * mode.
     */
    public abstract void performEnterEditMode(View view, EditStateChangeReason editStateChangeReason);

    public abstract void performEnterHotSeat(View view);

    public abstract void performEnterOrCreateFolder(View view);

    public abstract void performEnterRecent(View view);

    public abstract void performFastScrollSection(View view);

    public abstract void performGestureBackHandUp();

    public abstract void performGestureReadyBack();

    public abstract void performHold(View view);

    public abstract void performHomeGestureAccessibilitySwitch(View view);

    public abstract void performInjectKeyEvent(View view);

    public abstract void performNotEnough();

    public abstract void performReadyDrop(View view);

    /**
     * locked carries the view's new lock state.
     */
    public abstract void performRecentViewLockChanged(View view, boolean locked);

    public abstract void performSqueezePosition(View view);

    public abstract void performStartDrag(View view);

    public abstract void performStopScreenPinning(View view);

    public abstract void performUninstall();
}
