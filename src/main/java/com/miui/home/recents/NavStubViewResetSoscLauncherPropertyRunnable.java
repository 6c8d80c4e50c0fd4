/*
 * Binds a NavStubView to a boolean fixed at construction. Each run calls
 * _lambda$resetSoscLauncherProperty$29$NavStubView with that boolean.
 */
package com.miui.home.recents;

public final class NavStubViewResetSoscLauncherPropertyRunnable implements Runnable {
    private final NavStubView f$0;
    private final boolean f$1;

    public NavStubViewResetSoscLauncherPropertyRunnable(NavStubView navStubView, boolean z) {
        this.f$0 = navStubView;
        this.f$1 = z;
    }

    public final void run() {
        this.f$0._lambda$resetSoscLauncherProperty$29$NavStubView(this.f$1);
    }
}
