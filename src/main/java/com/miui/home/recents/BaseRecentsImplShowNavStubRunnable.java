/*
 * Wraps a BaseRecentsImpl so that running it calls that instance's no-argument
 * _lambda$showNavStubView$5$BaseRecentsImpl method.
 */
package com.miui.home.recents;

public final class BaseRecentsImplShowNavStubRunnable implements Runnable {
    private final BaseRecentsImpl f$0;

    public BaseRecentsImplShowNavStubRunnable(BaseRecentsImpl baseRecentsImpl) {
        this.f$0 = baseRecentsImpl;
    }

    public final void run() {
        this.f$0._lambda$showNavStubView$5$BaseRecentsImpl();
    }
}
