/*
 * Binds a BaseRecentsImpl to a boolean fixed at construction. Each run calls
 * _lambda$disableTouchBySwipeStatusBar$12$BaseRecentsImpl with that boolean.
 */
package com.miui.home.recents;

public final class BaseRecentsImplDisableTouchRunnable implements Runnable {
    private final BaseRecentsImpl f$0;
    private final boolean f$1;

    public BaseRecentsImplDisableTouchRunnable(BaseRecentsImpl baseRecentsImpl, boolean z) {
        this.f$0 = baseRecentsImpl;
        this.f$1 = z;
    }

    public final void run() {
        this.f$0._lambda$disableTouchBySwipeStatusBar$12$BaseRecentsImpl(this.f$1);
    }
}
