/*
 * Wraps a NavStubView so that running it calls that view's no-argument
 * _lambda$checkAndLauncherHome$12$NavStubView method.
 */
package com.miui.home.recents;

public final class NavStubViewCheckAndLauncherHomeRunnable implements Runnable {
    private final NavStubView f$0;

    public NavStubViewCheckAndLauncherHomeRunnable(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$checkAndLauncherHome$12$NavStubView();
    }
}
