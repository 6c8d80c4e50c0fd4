package com.miui.launcher.overlay.client;

import android.os.Bundle;

public interface LauncherClientCallback {
    Bundle onOverlayCall(String str, String str2, Bundle bundle);

    void onOverlayInvoke(String str, String str2, Bundle bundle);

    void onOverlayScrollChanged(float f);

    void onOverlayScrollEnd(float f);

    void onOverlayScrollStart(float f);

    /**
     * Receives the old server version, then the new one.
     */
    void onOverlayUpdate(int i, int i2);

    void onServiceStateChanged(boolean z);
}
