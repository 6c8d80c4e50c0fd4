/*
 * Picks a connection strategy once from the priority value and passes every lifecycle and overlay
 * call to it unchanged, so LauncherClient does not depend on which strategy is used.
 */
package com.miui.launcher.overlay.client;

import android.content.Context;

import com.miui.launcher.overlay.ILauncherOverlay;

public class LauncherOverlayConnectionCompat {
    /**
     * Fixed at construction; a later priority change through setClientOptions does not swap it.
     */
    private final ServiceConnectionStrategy mLauncherOverlayConnectionCompat;

    public LauncherOverlayConnectionCompat(Context context, String packageName, int priority) {
        // Priority 1 selects the waive-priority strategy. Any other value, such as the 0 set by
        // the two-argument ClientOptions constructor, selects the high-priority one.
        if (priority == 1) {
            this.mLauncherOverlayConnectionCompat = new WaivePriorityServiceConnectionStrategy(context, packageName);
        } else {
            this.mLauncherOverlayConnectionCompat = new HighPriorityServiceConnectionStrategy(context, packageName);
        }
    }

    public ILauncherOverlay bindClient(LauncherClient launcherClient) {
        return this.mLauncherOverlayConnectionCompat.bindClient(launcherClient);
    }

    public void connect(boolean started) {
        this.mLauncherOverlayConnectionCompat.connect(started);
    }

    public void disconnect() {
        this.mLauncherOverlayConnectionCompat.disconnect();
    }

    public void hideOverlay() {
        this.mLauncherOverlayConnectionCompat.hideOverlay();
    }

    public void onDestroy(LauncherClient launcherClient, boolean unbind) {
        this.mLauncherOverlayConnectionCompat.onDestroy(launcherClient, unbind);
    }

    public void onStart() {
        this.mLauncherOverlayConnectionCompat.onStart();
    }

    public void onStop() {
        this.mLauncherOverlayConnectionCompat.onStop();
    }

    public void showOverlay() {
        this.mLauncherOverlayConnectionCompat.showOverlay();
    }
}
