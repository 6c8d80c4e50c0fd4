/*
 * Connects the launcher to a feed overlay. It builds a client paired with an overlay object and
 * refreshes the client's options when the launcher model reloads. While the launcher is in the
 * feed overlay state, home intents go to the client. The client options hold a fixed package name
 * and a slide-to-open flag, which is set from the launcher mode, an application config check and
 * the gesture controller. A settings observer on the slide-up gesture key is registered in
 * onCreate and removed in onDestroy, so those two calls must stay paired.
 */
package com.miui.home.launcher.overlay.feed;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.overlay.OverlayLauncherCallbacks;
import com.miui.home.settings.LauncherGestureController;
import com.miui.launcher.overlay.client.LauncherClient;

public class FeedLauncherCallbacks extends OverlayLauncherCallbacks {
    private FeedOpenObserver mFeedOpenObserver;

    public FeedLauncherCallbacks(Launcher launcher) {
        super(launcher);
    }

    public LauncherClient createLauncherClient(Bundle savedInstanceState, LauncherMode launcherMode) {
        // The overlay and client point at each other: the overlay is built first and handed to the
        // client, then setClient gives it the client back.
        FeedLauncherOverlay launcherOverlayImpl = new FeedLauncherOverlay(this.mLauncher);
        FeedLauncherClient launcherClient = new FeedLauncherClient(this.mLauncher, createClientOptions(launcherMode), launcherOverlayImpl);
        launcherOverlayImpl.setClient(launcherClient);
        return launcherClient;
    }

    public void onCreate(Bundle savedInstanceState, LauncherMode launcherMode) {
        super.onCreate(savedInstanceState, launcherMode);
        registerObserver();
    }

    private LauncherClient.ClientOptions createClientOptions(LauncherMode launcherMode) {
        boolean supportSlideOpenHomeFeed = false;
        // Slide-to-open is enabled only when all three checks pass; if any one is false the flag
        // stays false.
        boolean supportDock = launcherMode.supportFeed() && ApplicationConfig.isFeedSupportOverlay() && this.mLauncher.getLauncherGestureController().isSupportSlideOpenHomeFeed();
        if (supportDock) {
            supportSlideOpenHomeFeed = true;
        }
        return new LauncherClient.ClientOptions("com.miui.newhome", supportSlideOpenHomeFeed);
    }

    public void onLauncherModelReload(LauncherMode launcherMode) {
        // Skipped when no client is set, so a reload before a client exists changes nothing.
        if (this.mClient != null) {
            this.mClient.setClientOptions(createClientOptions(launcherMode));
        }
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterObserver();
    }

    public boolean onHomeIntent(Intent intent) {
        // Returns false, leaving the intent to other handlers, unless a client exists and the
        // launcher is in the feed overlay state; in that case the client takes the intent and true
        // is returned.
        if (this.mClient == null || !this.mLauncher.isInState(LauncherState.FEED_OVERLAY_STATE)) {
            return false;
        }
        this.mClient.onNewIntent(intent);
        return true;
    }

    public boolean onHomeIntentAfterFilter(Intent intent) {
        return false;
    }

    private void registerObserver() {
        // The null check means repeated calls register only one observer; unregisterObserver
        // clears the field, so a later call can register again.
        if (this.mFeedOpenObserver == null) {
            this.mFeedOpenObserver = new FeedOpenObserver(this);
            this.mLauncher.getContentResolver().registerContentObserver(Settings.System.getUriFor(LauncherGestureController.formatKey("launcher_slideup_gesture")), false, this.mFeedOpenObserver);
        }
    }

    private void unregisterObserver() {
        if (this.mFeedOpenObserver != null) {
            this.mLauncher.getContentResolver().unregisterContentObserver(this.mFeedOpenObserver);
            this.mFeedOpenObserver = null;
        }
    }
}
