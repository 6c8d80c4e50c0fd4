package com.miui.home.launcher.allapps;

public class LauncherModeController {
    public static final LauncherMode DESKTOP = new LauncherMode("desktop", true);
    public static final LauncherMode DRAWER = new LauncherMode("drawer", false);
}
