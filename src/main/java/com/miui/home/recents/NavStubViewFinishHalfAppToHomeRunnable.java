/*
 * Wraps a NavStubView so that running it calls _lambda$finishHalfAppToHome$44$NavStubView on that
 * view.
 */
package com.miui.home.recents;

public final class NavStubViewFinishHalfAppToHomeRunnable implements Runnable {
    private final NavStubView f$0;

    public NavStubViewFinishHalfAppToHomeRunnable(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$finishHalfAppToHome$44$NavStubView();
    }
}
