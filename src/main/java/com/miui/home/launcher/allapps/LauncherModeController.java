package com.miui.home.launcher.allapps;

public class LauncherModeController {
    public static final LauncherMode DRAWER = new LauncherMode("drawer");
}
