/*
 * Runnable that calls _lambda$performReadyDrop$15$HapticFeedbackCompatV2 on the
 * HapticFeedbackCompatV2 instance given to the constructor, so that call can be posted and run
 * later.
 */
package com.miui.home.launcher.common;

public final class HapticFeedbackCompatV2ReadyDropRunnable implements Runnable {
    private final HapticFeedbackCompatV2 hapticFeedbackCompatV2;

    public HapticFeedbackCompatV2ReadyDropRunnable(HapticFeedbackCompatV2 hapticFeedbackCompatV2) {
        this.hapticFeedbackCompatV2 = hapticFeedbackCompatV2;
    }

    @Override
    public final void run() {
        this.hapticFeedbackCompatV2._lambda$performReadyDrop$15$HapticFeedbackCompatV2();
    }
}
