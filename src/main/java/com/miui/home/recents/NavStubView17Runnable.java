/*
 * Captures only a FloatingIconView and hands it to the static
 * NavStubView$17._lambda$onAnimationCancel$0. No NavStubView$17 instance is held.
 */
package com.miui.home.recents;

import com.miui.home.recents.views.FloatingIconView;

public final class NavStubView17Runnable implements Runnable {
    private final FloatingIconView f$0;

    public NavStubView17Runnable(FloatingIconView floatingIconView) {
        this.f$0 = floatingIconView;
    }

    public final void run() {
        NavStubView$17._lambda$onAnimationCancel$0(this.f$0);
    }
}
