package com.miui.launcher.overlay;

public final class R {
    private R() {}
}
