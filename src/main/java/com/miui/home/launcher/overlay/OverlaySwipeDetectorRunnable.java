/*
 * Runnable that hands the SwipeDetector captured at construction to a static
 * OverlaySwipeController method when run, so the call can be posted for later.
 */
package com.miui.home.launcher.overlay;

import com.miui.home.launcher.touch.SwipeDetector;

public final class OverlaySwipeDetectorRunnable implements Runnable {
    private final SwipeDetector swipeDetector;

    public OverlaySwipeDetectorRunnable(SwipeDetector swipeDetector) {
        this.swipeDetector = swipeDetector;
    }

    @Override
    public final void run() {
        OverlaySwipeController._lambda$PGE3Drd_Yd5ake_zK4oapYtQq_w(this.swipeDetector);
    }
}
