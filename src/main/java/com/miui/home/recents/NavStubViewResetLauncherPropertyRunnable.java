/*
 * Binds a NavStubView to a boolean fixed at construction. Each run calls
 * _lambda$resetLauncherProperty$28$NavStubView with that boolean.
 */
package com.miui.home.recents;

public final class NavStubViewResetLauncherPropertyRunnable implements Runnable {
    private final NavStubView f$0;
    private final boolean f$1;

    public NavStubViewResetLauncherPropertyRunnable(NavStubView navStubView, boolean z) {
        this.f$0 = navStubView;
        this.f$1 = z;
    }

    public final void run() {
        this.f$0._lambda$resetLauncherProperty$28$NavStubView(this.f$1);
    }
}
