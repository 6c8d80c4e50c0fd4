/*
 * Wraps a NavStubView so that running it calls _lambda$commonAppTouchFromUpOrCancel$17$NavStubView
 * on that view.
 */
package com.miui.home.recents;

public final class NavStubViewCommonAppTouchRunnable implements Runnable {
    private final NavStubView f$0;

    public NavStubViewCommonAppTouchRunnable(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$commonAppTouchFromUpOrCancel$17$NavStubView();
    }
}
