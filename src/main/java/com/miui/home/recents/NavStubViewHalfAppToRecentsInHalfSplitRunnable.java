/*
 * Captures a NavStubView$HalfAppToRecentsInHalfSplitUpdateListener and a float. Running it calls
 * that listener's _lambda$onUpdate$0 method with the float, whose value was fixed at construction,
 * not at run time.
 */
package com.miui.home.recents;

public final class NavStubViewHalfAppToRecentsInHalfSplitRunnable implements Runnable {
    private final NavStubView$HalfAppToRecentsInHalfSplitUpdateListener f$0;
    private final float f$1;

    public NavStubViewHalfAppToRecentsInHalfSplitRunnable(NavStubView$HalfAppToRecentsInHalfSplitUpdateListener halfAppToRecentsInHalfSplitUpdateListener, float f) {
        this.f$0 = halfAppToRecentsInHalfSplitUpdateListener;
        this.f$1 = f;
    }

    public final void run() {
        this.f$0._lambda$onUpdate$0$NavStubView$HalfAppToRecentsInHalfSplitUpdateListener(this.f$1);
    }
}
