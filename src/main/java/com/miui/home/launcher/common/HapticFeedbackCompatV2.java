/*
 * Plays haptic effects through the miuix HapticFeedbackCompat helper using fixed extended-effect
 * ids. Each perform override hands work to the base class's performBackground, either as a method
 * reference or lambda calling the matching haptic method, or as a separate runnable object given
 * this instance; each haptic method passes one id to performExtHapticFeedback. Support for the
 * linear back-gesture effect is probed once at construction.
 */
package com.miui.home.launcher.common;

import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.EditStateChangeReason;
import com.mmetma.mods;

public class HapticFeedbackCompatV2 extends HapticFeedbackCompat {
    /**
     * Built at field initialisation from Application.getInstance(), so the application instance
     * must exist before this class is constructed.
     */
    private final miuix.util.HapticFeedbackCompat mHapticHelper = new miuix.util.HapticFeedbackCompat(Application.getInstance());
    private final boolean mSupportEffectGestureBackLinear;

    protected HapticFeedbackCompatV2() {
        // True only when both ids 162 and 163 are supported; the result is cached and never
        // rechecked.
        mSupportEffectGestureBackLinear = mHapticHelper.isSupportExtHapticFeedback(162)
                && mHapticHelper.isSupportExtHapticFeedback(163);
    }

    /**
     * A nonzero default_haptic value from mods forces false; otherwise the result follows whether
     * the haptic_type setting is nonzero.
     */
    public static boolean getHapticFeedbackType() {
        if (mods.getInt("default_haptic") != 0) {
            return false;
        }
        return getHapticFeedbackValue();
    }

    public static boolean getHapticFeedbackValue() {
        // Reads the setting with a default of 0, so a missing value counts as false.
        return mods.getIntofSettings("haptic_type", 0) != 0;
    }


    @Override
    public boolean isSupportEffectGestureBackLinear() {
        return mSupportEffectGestureBackLinear;
    }


    public void hapticBoom() {
        this.mHapticHelper.performExtHapticFeedback(214);
    }

    public void hapticCheckedStateInEditMode() {
        this.mHapticHelper.performExtHapticFeedback(4);
    }

    public void hapticClearAllRecentTasks() {
        this.mHapticHelper.performExtHapticFeedback(213);
    }

    public void hapticClickNavBarTypePreference() {
        this.mHapticHelper.performExtHapticFeedback(2);
    }

    public void hapticEnough() {
        // Id 0 is shared by nine haptic methods, so those events feel the same; changing this call
        // changes only this one event.
        this.mHapticHelper.performExtHapticFeedback(0);
    }

    public void hapticEnterEditMode() {
        this.mHapticHelper.performExtHapticFeedback(216);
    }

    public void hapticEnterHotSeat() {
        this.mHapticHelper.performExtHapticFeedback(0);
    }

    public void hapticEnterOrCreateFolder() {
        this.mHapticHelper.performExtHapticFeedback(0);
    }

    public void hapticEnterRecent() {
        this.mHapticHelper.performExtHapticFeedback(0);
    }

    public void hapticFastScrollSection() {
        this.mHapticHelper.performExtHapticFeedback(5);
    }

    public void hapticGestureBackHandUp() {
        this.mHapticHelper.performExtHapticFeedback(0);
    }

    public void hapticGestureReadyBack() {
        // Plays id 1 when getHapticFeedbackType is true and id 0 otherwise, reading both settings
        // on each call.
        this.mHapticHelper.performExtHapticFeedback(getHapticFeedbackType() ? 1 : 0);
    }

    public void hapticHold() {
        this.mHapticHelper.performExtHapticFeedback(0);
    }

    public void hapticHomeGestureAccessibilitySwitch(View v) {
        // Plays only when both Utilities checks on the view's context pass; otherwise nothing
        // happens.
        if (Utilities.isRemoveScreenReaderVibrator(v.getContext())
                && Utilities.isTouchExplorationEnabled(v.getContext())) {
            this.mHapticHelper.performExtHapticFeedback(191);
        }
    }

    public void hapticNotEnough() {
        this.mHapticHelper.performExtHapticFeedback(207);
    }

    public void hapticReadyDrop() {
        this.mHapticHelper.performExtHapticFeedback(0);
    }

    public void hapticRecentViewLockChanged(boolean locked) {
        // Locking plays 206 and unlocking 207, the same id hapticNotEnough uses.
        if (locked) {
            this.mHapticHelper.performExtHapticFeedback(206);
        } else {
            this.mHapticHelper.performExtHapticFeedback(207);
        }
    }

    public void hapticSqueezePosition() {
        this.mHapticHelper.performExtHapticFeedback(0);
    }

    public void hapticStartDrag() {
        this.mHapticHelper.performExtHapticFeedback(1);
    }

    public void hapticStopScreenPinning() {
        this.mHapticHelper.performExtHapticFeedback(0);
    }


    @Override
    public void performBoom() {
        // Uses a separate runnable built with this instance rather than a method reference; so do
        // clear-all, ready-back, accessibility switch, ready-drop and stop-pinning.
        performBackground(new HapticFeedbackCompatV2BoomRunnable(this));
    }

    @Override
    public void performCheckedStateInEditMode(View view) {
        performBackground(this::hapticCheckedStateInEditMode);
    }

    @Override
    public void performClearAllRecentTasks() {
        performBackground(new HapticFeedbackCompatV2ClearAllRecentTasksRunnable(this));
    }

    @Override
    public void performClickNavBarTypePreference(View view) {
        performBackground(this::hapticClickNavBarTypePreference);
    }

    @Override
    public void performEnough() {
        performBackground(this::hapticEnough);
    }

    @Override
    public void performEnterEditMode(View view, EditStateChangeReason editStateChangeReason) {
        performBackground(this::hapticEnterEditMode);
    }

    @Override
    public void performEnterHotSeat(View view) {
        performBackground(this::hapticEnterHotSeat);
    }

    @Override
    public void performEnterOrCreateFolder(View view) {
        performBackground(this::hapticEnterOrCreateFolder);
    }

    @Override
    public void performEnterRecent(View view) {
        performBackground(this::hapticEnterRecent);
    }

    @Override
    public void performFastScrollSection(View view) {
        performBackground(this::hapticFastScrollSection);
    }

    @Override
    public void performGestureBackHandUp() {
        performBackground(this::hapticGestureBackHandUp);
    }

    @Override
    public void performGestureReadyBack() {
        performBackground(new HapticFeedbackCompatV2GestureReadyBackRunnable(this));
    }

    @Override
    public void performHold(View view) {
        performBackground(this::hapticHold);
    }

    @Override
    public void performHomeGestureAccessibilitySwitch(View view) {
        performBackground(new HapticFeedbackCompatV2HomeGestureAccessibilitySwitchRunnable(this, view));
    }

    @Override
    public void performInjectKeyEvent(View view) {
    }

    @Override
    public void performNotEnough() {
        performBackground(this::hapticNotEnough);
    }

    @Override
    public void performReadyDrop(View view) {
        performBackground(new HapticFeedbackCompatV2ReadyDropRunnable(this));
    }

    @Override
    public void performRecentViewLockChanged(View view, boolean locked) {
        // The lambda captures locked, so the background call plays the effect for the state at
        // call time.
        performBackground(() -> hapticRecentViewLockChanged(locked));
    }

    @Override
    public void performSqueezePosition(View view) {
        performBackground(this::hapticSqueezePosition);
    }

    @Override
    public void performStartDrag(View view) {
        performBackground(this::hapticStartDrag);
    }

    @Override
    public void performStopScreenPinning(View view) {
        performBackground(new HapticFeedbackCompatV2StopScreenPinningRunnable(this));
    }

    @Override
    public void performUninstall() {
    }

    /**
     * These package-visible methods forward to the matching haptic methods, letting other code in
     * the package trigger them.
     */
    void _lambda$performBoom$8$HapticFeedbackCompatV2() {
        hapticBoom();
    }

    void _lambda$performClearAllRecentTasks$6$HapticFeedbackCompatV2() {
        hapticClearAllRecentTasks();
    }

    void _lambda$performGestureReadyBack$11$HapticFeedbackCompatV2() {
        hapticGestureReadyBack();
    }

    void _lambda$performHomeGestureAccessibilitySwitch$5$HapticFeedbackCompatV2(View view) {
        hapticHomeGestureAccessibilitySwitch(view);
    }

    void _lambda$performReadyDrop$15$HapticFeedbackCompatV2() {
        hapticReadyDrop();
    }

    void _lambda$performStopScreenPinning$7$HapticFeedbackCompatV2() {
        hapticStopScreenPinning();
    }
}
