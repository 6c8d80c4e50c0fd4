/*
 * Runnable that keeps one NavStubView and, when run, calls that view's
 * _lambda$finishHideTaskView$27$NavStubView method; nothing else is captured or passed.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$NavStubView$V2RO9_EqwF1VVNwF02w3PN7t_90 implements Runnable {
    private final /* synthetic */ NavStubView f$0;

    public /* synthetic */ _$$Lambda$NavStubView$V2RO9_EqwF1VVNwF02w3PN7t_90(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$finishHideTaskView$27$NavStubView();
    }
}
