/*
 * Base for overlays driven through the overlay client's LauncherClient. It forwards show, hide and
 * scroll gestures to the client and relays the client's scroll start, change and end to the
 * registered callbacks. Subclasses decide in setLauncherOverlay where a connection change goes,
 * receiving this object on connect and null on disconnect. The client arrives through setClient
 * and must be set before any forwarding call, since none checks it. The call, invoke and update
 * hooks do nothing here.
 */
package com.miui.home.launcher.overlay;

import android.os.Bundle;

import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.client.LauncherClient;
import com.miui.launcher.overlay.client.LauncherClientCallback;

public abstract class LauncherOverlayMIUI implements LauncherOverlay, LauncherClientCallback {
    protected LauncherClient mClient;
    protected final Launcher mLauncher;
    protected LauncherOverlayCallbacks mOverlayCallbacks;

    public abstract void setLauncherOverlay(LauncherOverlay overlay);

    public LauncherOverlayMIUI(Launcher launcher) {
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
        // The client takes the animate flag as an int, so true is sent as 1 and false as 0.
        this.mClient.showOverlay(animate ? 1 : 0);
    }

    @Override
    public void hideOverlay(boolean animate) {
        this.mClient.hideOverlay(animate ? 1 : 0);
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
    public void onServiceStateChanged(boolean connected) {
        setLauncherOverlay(connected ? this : null);
    }

    @Override
    public void onOverlayScrollStart(float progress) {
        // Each relay is skipped while no callbacks are registered, so scroll events before
        // setOverlayCallbacks are lost.
        if (this.mOverlayCallbacks != null) {
            this.mOverlayCallbacks.onScrollStart(progress);
        }
    }

    @Override
    public void onOverlayScrollChanged(float progress) {
        if (this.mOverlayCallbacks != null) {
            this.mOverlayCallbacks.onScrollChanged(progress);
        }
    }

    @Override
    public void onOverlayScrollEnd(float progress) {
        if (this.mOverlayCallbacks != null) {
            this.mOverlayCallbacks.onScrollEnd(progress);
        }
    }

    @Override
    public Bundle onOverlayCall(String method, String arg, Bundle extras) {
        // Every call from the overlay is answered with no result.
        return null;
    }

    @Override
    public void onOverlayInvoke(String method, String arg, Bundle extras) {
    }

    @Override
    public void onOverlayUpdate(int oldVersion, int newVersion) {
    }
}
