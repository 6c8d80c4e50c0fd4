/*
 * Receives events from the overlay side: calls and invokes, scroll progress, server version
 * changes and connection state. LauncherClient forwards each one here.
 */
package com.miui.launcher.overlay.client;

import android.os.Bundle;

public interface LauncherClientCallback {
    Bundle onOverlayCall(String method, String arg, Bundle extras);

    void onOverlayInvoke(String method, String arg, Bundle extras);

    void onOverlayScrollChanged(float progress);

    void onOverlayScrollEnd(float progress);

    void onOverlayScrollStart(float progress);

    void onOverlayUpdate(int oldVersion, int newVersion);

    void onServiceStateChanged(boolean connected);
}
