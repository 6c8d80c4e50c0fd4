/*
 * Binds a BaseRecentsImpl to a boolean fixed at construction. Running it later calls
 * _lambda$disableBackStubWindow$13$BaseRecentsImpl with that same boolean.
 */
package com.miui.home.recents;

public final class BaseRecentsImplDisableBackStubRunnable implements Runnable {
    private final BaseRecentsImpl f$0;
    private final boolean f$1;

    public BaseRecentsImplDisableBackStubRunnable(BaseRecentsImpl baseRecentsImpl, boolean z) {
        this.f$0 = baseRecentsImpl;
        this.f$1 = z;
    }

    public final void run() {
        this.f$0._lambda$disableBackStubWindow$13$BaseRecentsImpl(this.f$1);
    }
}
