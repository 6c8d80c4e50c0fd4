/*
 * Adapts the launcherclient library's LauncherClient to LauncherOverlay. Show, hide and scroll
 * calls from the launcher go straight to the client, and the client's callbacks come back as
 * scroll progress and connection changes. setClient must be called before any forwarding method,
 * because these use the client without a null check. On attach the object registers itself with
 * the launcher, and on detach it clears that registration.
 */
package com.miui.home.launcher.overlay;

import com.google.android.libraries.gsa.launcherclient.LauncherClient;
import com.google.android.libraries.gsa.launcherclient.LauncherClientCallbacks;
import com.miui.home.launcher.Launcher;

public class LauncherOverlayGoogle implements LauncherOverlay, LauncherClientCallbacks {
    private LauncherClient mClient;
    private final Launcher mLauncher;
    private LauncherOverlayCallbacks mOverlayCallbacks;

    public LauncherOverlayGoogle(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public void setClient(LauncherClient client) {
        this.mClient = client;
    }

    @Override
    public void setOverlayCallbacks(LauncherOverlayCallbacks callbacks) {
        this.mOverlayCallbacks = callbacks;
    }

    @Override
    public void showOverlay(boolean animate) {
        this.mClient.showOverlay(animate);
    }

    @Override
    public void hideOverlay(boolean animate) {
        this.mClient.hideOverlay(animate);
    }

    @Override
    public void onScrollInteractionBegin() {
        this.mClient.startMove();
    }

    @Override
    public void onScrollChange(float progress) {
        this.mClient.updateMove(progress);
    }

    @Override
    public void onScrollInteractionEnd() {
        this.mClient.endMove();
    }

    @Override
    public void onOverlayScrollChanged(float progress) {
        // Callbacks are optional, so progress arriving before setOverlayCallbacks is dropped.
        if (this.mOverlayCallbacks != null) {
            this.mOverlayCallbacks.onScrollChanged(progress);
        }
    }

    @Override
    public void onServiceStateChanged(boolean overlayAttached, boolean hotwordActive) {
        // The hotword flag is not used; overlayAttached alone decides whether the launcher holds
        // this overlay or null.
        this.mLauncher.setLauncherOverlay(overlayAttached ? this : null);
    }
}
