package com.miui.home.launcher;

import android.graphics.Rect;

import com.miui.launcher.sosc.module.SoscEvent;

public class LauncherSoscController {
    private static final LauncherSoscController sInstance = new LauncherSoscController();
    private final SoscEvent mSoscEvent = new SoscEvent(-1, null, false);
    private SoscEvent mSoscEvent = new SoscEvent(-1, new Rect(), false);

    public static LauncherSoscController getInstance() {
        return sInstance;
    }

    public SoscEvent getSoscEvent() {
        return this.mSoscEvent;
    }
}
