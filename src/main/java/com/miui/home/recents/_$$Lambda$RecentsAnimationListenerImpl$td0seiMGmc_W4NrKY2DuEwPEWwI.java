/*
 * Runnable that keeps one RecentsAnimationListenerImpl and, when run, calls its
 * _lambda$finishController$0$RecentsAnimationListenerImpl method; the call happens on whatever
 * thread or handler runs it.
 */
package com.miui.home.recents;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$RecentsAnimationListenerImpl$td0seiMGmc_W4NrKY2DuEwPEWwI implements Runnable {
    private final /* synthetic */ RecentsAnimationListenerImpl f$0;

    public /* synthetic */ _$$Lambda$RecentsAnimationListenerImpl$td0seiMGmc_W4NrKY2DuEwPEWwI(RecentsAnimationListenerImpl recentsAnimationListenerImpl) {
        this.f$0 = recentsAnimationListenerImpl;
    }

    @Override
    public final void run() {
        this.f$0._lambda$finishController$0$RecentsAnimationListenerImpl();
    }
}
