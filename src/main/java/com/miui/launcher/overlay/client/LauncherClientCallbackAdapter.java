package com.miui.launcher.overlay.client;

import android.os.Bundle;

public class LauncherClientCallbackAdapter implements LauncherClientCallback {
    @Override
    public Bundle onOverlayCall(String str, String str2, Bundle bundle) {
        return null;
    }

    @Override
    public void onOverlayInvoke(String str, String str2, Bundle bundle) {
    }

    @Override
    public void onOverlayScrollChanged(float f) {
    }

    @Override
    public void onOverlayScrollEnd(float f) {
    }

    @Override
    public void onOverlayScrollStart(float f) {
    }

    @Override
    public void onOverlayUpdate(int i, int i2) {
    }

    @Override
    public void onServiceStateChanged(boolean z) {
    }
}
