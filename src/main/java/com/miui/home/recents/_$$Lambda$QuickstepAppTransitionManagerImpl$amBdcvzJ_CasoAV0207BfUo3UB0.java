/*
 * Runnable that keeps a QuickstepAppTransitionManagerImpl and, when run, calls its
 * onFocusNotifyStartActivityFinish lambda method; with nothing else captured, each run makes the
 * same call.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$QuickstepAppTransitionManagerImpl$amBdcvzJ_CasoAV0207BfUo3UB0 implements Runnable {
    private final /* synthetic */ QuickstepAppTransitionManagerImpl f$0;

    public /* synthetic */ _$$Lambda$QuickstepAppTransitionManagerImpl$amBdcvzJ_CasoAV0207BfUo3UB0(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl) {
        this.f$0 = quickstepAppTransitionManagerImpl;
    }

    public final void run() {
        this.f$0._lambda$onFocusNotifyStartActivityFinish$2$QuickstepAppTransitionManagerImpl();
    }
}
