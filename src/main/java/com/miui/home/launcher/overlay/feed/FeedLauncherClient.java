/*
 * Connects the feed overlay client when built and acts only on disconnection. If the service goes
 * away while the launcher is in FEED_OVERLAY_STATE, it ends the scroll at progress 0 through the
 * launcher's feed overlay callbacks. Connecting does nothing extra.
 */
package com.miui.home.launcher.overlay.feed;

import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.client.LauncherClient;

public class FeedLauncherClient extends LauncherClient {
    private final Launcher mLauncher;

    public FeedLauncherClient(Launcher launcher, ClientOptions clientOptions, FeedLauncherOverlay overlay) {
        super(launcher, clientOptions, overlay);
        this.mLauncher = launcher;
        reconnect();
    }

    @Override
    protected void onServiceStateChanged(boolean connected) {
        if (!connected && this.mLauncher.isInState(com.miui.home.launcher.LauncherState.FEED_OVERLAY_STATE)) {
            this.mLauncher.getFeedOverlayCallbacks().onScrollEnd(0.0f);
        }
    }
}
