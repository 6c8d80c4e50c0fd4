/*
 * Wraps a NavStubView so that running it calls _lambda$new$60$NavStubView.
 */
package com.miui.home.recents;

public final class NavStubViewNewRunnable implements Runnable {
    private final NavStubView f$0;

    public NavStubViewNewRunnable(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$new$60$NavStubView();
    }
}
