/*
 * Runnable bound to one NavStubView; each run calls its _lambda$new$57$NavStubView method, and
 * since nothing else is captured, every run makes the identical call.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$NavStubView$f7tAWfv9n0hMs7tT553zrH8twxc implements Runnable {
    private final /* synthetic */ NavStubView f$0;

    public /* synthetic */ _$$Lambda$NavStubView$f7tAWfv9n0hMs7tT553zrH8twxc(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$new$57$NavStubView();
    }
}
