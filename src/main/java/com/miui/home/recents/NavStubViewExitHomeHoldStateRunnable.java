/*
 * Wraps a NavStubView so that running it calls _lambda$exitHomeHoldState$66$NavStubView on that
 * view.
 */
package com.miui.home.recents;

public final class NavStubViewExitHomeHoldStateRunnable implements Runnable {
    private final NavStubView f$0;

    public NavStubViewExitHomeHoldStateRunnable(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$exitHomeHoldState$66$NavStubView();
    }
}
