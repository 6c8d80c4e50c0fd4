/*
 * Runnable that, when run, passes its stored FeedLauncherClient to a static helper method.
 */
package com.miui.home.launcher.overlay.feed;

public final class FeedLauncherClientRunnable implements Runnable {
    private final FeedLauncherClient mClient;

    public FeedLauncherClientRunnable(FeedLauncherClient feedLauncherClient) {
        this.mClient = feedLauncherClient;
    }

    public final void run() {
        FeedLauncherClient$1._lambda$lEtlMSigTz0dqrDaXy5ivk9PzmE(this.mClient);
    }
}
