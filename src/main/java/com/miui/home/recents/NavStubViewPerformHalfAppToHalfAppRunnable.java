/*
 * Captures a NavStubView and a RectF. Run passes that same RectF object, not a copy, to
 * _lambda$performHalfAppToHalfApp$54$NavStubView, so any later changes to the rectangle are seen.
 */
package com.miui.home.recents;

import android.graphics.RectF;

public final class NavStubViewPerformHalfAppToHalfAppRunnable implements Runnable {
    private final NavStubView f$0;
    private final RectF f$1;

    public NavStubViewPerformHalfAppToHalfAppRunnable(NavStubView navStubView, RectF rectF) {
        this.f$0 = navStubView;
        this.f$1 = rectF;
    }

    public final void run() {
        this.f$0._lambda$performHalfAppToHalfApp$54$NavStubView(this.f$1);
    }
}
