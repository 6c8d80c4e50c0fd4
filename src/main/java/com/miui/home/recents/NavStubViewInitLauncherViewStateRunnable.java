/*
 * Wraps a NavStubView so that running it calls
 * _lambda$initLauncherViewStateForHalfAppTouch$22$NavStubView on that view.
 */
package com.miui.home.recents;

public final class NavStubViewInitLauncherViewStateRunnable implements Runnable {
    private final NavStubView f$0;

    public NavStubViewInitLauncherViewStateRunnable(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$initLauncherViewStateForHalfAppTouch$22$NavStubView();
    }
}
