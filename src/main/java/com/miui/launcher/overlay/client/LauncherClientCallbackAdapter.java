/*
 * No-op LauncherClientCallback, so a subclass overrides only the overlay events it needs and every
 * other event is ignored.
 */
package com.miui.launcher.overlay.client;

import android.os.Bundle;

public class LauncherClientCallbackAdapter implements LauncherClientCallback {
    @Override
    public Bundle onOverlayCall(String method, String arg, Bundle extras) {
        return null;
    }

    @Override
    public void onOverlayInvoke(String method, String arg, Bundle extras) {
    }

    @Override
    public void onOverlayScrollChanged(float progress) {
    }

    @Override
    public void onOverlayScrollEnd(float progress) {
    }

    @Override
    public void onOverlayScrollStart(float progress) {
    }

    @Override
    public void onOverlayUpdate(int oldVersion, int newVersion) {
    }

    @Override
    public void onServiceStateChanged(boolean connected) {
    }
}
