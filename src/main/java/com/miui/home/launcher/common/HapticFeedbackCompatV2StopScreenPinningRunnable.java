/*
 * Runnable that calls _lambda$performStopScreenPinning$7$HapticFeedbackCompatV2 on the
 * HapticFeedbackCompatV2 instance captured at construction, so the call can be queued and run
 * later.
 */
package com.miui.home.launcher.common;

public final class HapticFeedbackCompatV2StopScreenPinningRunnable implements Runnable {
    private final HapticFeedbackCompatV2 hapticFeedbackCompatV2;

    public HapticFeedbackCompatV2StopScreenPinningRunnable(HapticFeedbackCompatV2 hapticFeedbackCompatV2) {
        this.hapticFeedbackCompatV2 = hapticFeedbackCompatV2;
    }

    @Override
    public final void run() {
        this.hapticFeedbackCompatV2._lambda$performStopScreenPinning$7$HapticFeedbackCompatV2();
    }
}
