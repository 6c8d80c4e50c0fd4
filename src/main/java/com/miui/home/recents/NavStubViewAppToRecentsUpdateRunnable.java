/*
 * Captures a NavStubView.AppToRecentsUpdateListener and a float. Running it calls the listener's
 * _lambda$onUpdate$0 method with that float, whose value was fixed when this task was created, not
 * when it runs.
 */
package com.miui.home.recents;

public final class NavStubViewAppToRecentsUpdateRunnable implements Runnable {
    private final NavStubView.AppToRecentsUpdateListener f$0;
    private final float f$1;

    public NavStubViewAppToRecentsUpdateRunnable(NavStubView.AppToRecentsUpdateListener appToRecentsUpdateListener, float f) {
        this.f$0 = appToRecentsUpdateListener;
        this.f$1 = f;
    }

    public final void run() {
        this.f$0._lambda$onUpdate$0$NavStubView$AppToRecentsUpdateListener(this.f$1);
    }
}
