/*
 * Observes a content change on the main thread and answers every change by asking the feed
 * callbacks to reload the launcher model for the launcher's current mode.
 */
package com.miui.home.launcher.overlay.feed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.miui.home.launcher.Application;

public class FeedOpenObserver extends ContentObserver {
    private final FeedLauncherCallbacks mCallbacks;

    public FeedOpenObserver(FeedLauncherCallbacks callbacks) {
        super(new Handler(Looper.getMainLooper()));
        this.mCallbacks = callbacks;
    }

    /**
     * The selfChange flag is ignored, so every notification triggers a full reload.
     */
    @Override
    public void onChange(boolean selfChange) {
        this.mCallbacks.onLauncherModelReload(Application.getLauncher().getLauncherMode());
    }
}
