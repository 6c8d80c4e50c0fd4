/*
 * Stores a FeedSwipeController and a LauncherState in a Runnable so the controller's
 * start-animation handler can run later with that state.
 */
package com.miui.home.launcher.touch;

import com.miui.home.launcher.LauncherState;

public final class FeedSwipeControllerStartAnimRunnable implements Runnable {
    private final FeedSwipeController f$0;
    private final LauncherState f$1;

    public FeedSwipeControllerStartAnimRunnable(FeedSwipeController feedSwipeController, LauncherState launcherState) {
        this.f$0 = feedSwipeController;
        this.f$1 = launcherState;
    }

    @Override
    public final void run() {
        this.f$0._lambda$startAnim$0$FeedSwipeController(this.f$1);
    }
}
