/*
 * Runnable that calls _lambda$performHomeGestureAccessibilitySwitch$5$HapticFeedbackCompatV2 on
 * the captured HapticFeedbackCompatV2 instance.
 */
package com.miui.home.launcher.common;

import android.view.View;

public final class HapticFeedbackCompatV2HomeGestureAccessibilitySwitchRunnable implements Runnable {
    private final HapticFeedbackCompatV2 hapticFeedbackCompatV2;
    /**
     * The view reference is stored unchanged and handed to that call when run executes, so it must
     * still be the intended view at that point.
     */
    private final View view;

    public HapticFeedbackCompatV2HomeGestureAccessibilitySwitchRunnable(HapticFeedbackCompatV2 hapticFeedbackCompatV2, View view) {
        this.hapticFeedbackCompatV2 = hapticFeedbackCompatV2;
        this.view = view;
    }

    @Override
    public final void run() {
        this.hapticFeedbackCompatV2._lambda$performHomeGestureAccessibilitySwitch$5$HapticFeedbackCompatV2(this.view);
    }
}
