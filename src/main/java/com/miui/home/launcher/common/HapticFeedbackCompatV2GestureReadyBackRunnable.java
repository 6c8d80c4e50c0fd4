/*
 * Runnable that calls _lambda$performGestureReadyBack$11$HapticFeedbackCompatV2 on the
 * HapticFeedbackCompatV2 instance captured at construction, so the call can be queued and run
 * later.
 */
package com.miui.home.launcher.common;

public final class HapticFeedbackCompatV2GestureReadyBackRunnable implements Runnable {
    private final HapticFeedbackCompatV2 hapticFeedbackCompatV2;

    public HapticFeedbackCompatV2GestureReadyBackRunnable(HapticFeedbackCompatV2 hapticFeedbackCompatV2) {
        this.hapticFeedbackCompatV2 = hapticFeedbackCompatV2;
    }

    @Override
    public final void run() {
        this.hapticFeedbackCompatV2._lambda$performGestureReadyBack$11$HapticFeedbackCompatV2();
    }
}
