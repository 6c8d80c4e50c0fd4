/*
 * Runnable that calls _lambda$performClearAllRecentTasks$6$HapticFeedbackCompatV2 on the
 * HapticFeedbackCompatV2 instance captured at construction, so the call can be handed to a handler
 * or executor and run later.
 */
package com.miui.home.launcher.common;

public final class HapticFeedbackCompatV2ClearAllRecentTasksRunnable implements Runnable {
    private final HapticFeedbackCompatV2 hapticFeedbackCompatV2;

    public HapticFeedbackCompatV2ClearAllRecentTasksRunnable(HapticFeedbackCompatV2 hapticFeedbackCompatV2) {
        this.hapticFeedbackCompatV2 = hapticFeedbackCompatV2;
    }

    @Override
    public final void run() {
        this.hapticFeedbackCompatV2._lambda$performClearAllRecentTasks$6$HapticFeedbackCompatV2();
    }
}
