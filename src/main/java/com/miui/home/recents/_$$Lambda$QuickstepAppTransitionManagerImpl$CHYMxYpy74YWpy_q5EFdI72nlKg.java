/*
 * Runnable that keeps a QuickstepAppTransitionManagerImpl and, when run, calls its
 * onFocusNotifyStartActivity lambda method; no other value is captured, so each run makes the same
 * call.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$QuickstepAppTransitionManagerImpl$CHYMxYpy74YWpy_q5EFdI72nlKg implements Runnable {
    private final /* synthetic */ QuickstepAppTransitionManagerImpl f$0;

    public /* synthetic */ _$$Lambda$QuickstepAppTransitionManagerImpl$CHYMxYpy74YWpy_q5EFdI72nlKg(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl) {
        this.f$0 = quickstepAppTransitionManagerImpl;
    }

    public final void run() {
        this.f$0._lambda$onFocusNotifyStartActivity$1$QuickstepAppTransitionManagerImpl();
    }
}
