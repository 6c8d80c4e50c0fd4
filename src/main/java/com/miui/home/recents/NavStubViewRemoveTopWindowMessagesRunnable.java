/*
 * Wraps a NavStubView so that running it calls _lambda$removeAllTopWindowMessages$74$NavStubView
 * on that view.
 */
package com.miui.home.recents;

public final class NavStubViewRemoveTopWindowMessagesRunnable implements Runnable {
    private final NavStubView f$0;

    public NavStubViewRemoveTopWindowMessagesRunnable(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$removeAllTopWindowMessages$74$NavStubView();
    }
}
