/*
 * Chooses which minus-one screen adapter the launcher uses, and holds the launcher and target
 * package that every adapter shares. The subclass and the package string are fixed once, at
 * creation. Subclasses then get lifecycle calls through LauncherCallbacks, plus explicit calls to
 * update or destroy their client.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.allapps.LauncherMode;

import miuix.os.Build;

public abstract class LauncherAssistantCompat implements LauncherCallbacks {

    protected final Launcher mLauncher;
    protected final String mPackageName;

    LauncherAssistantCompat(Launcher launcher, String packageName) {
        mLauncher = launcher;
        mPackageName = packageName;
    }

    public abstract void destroyLauncherClient();

    public abstract void updateLauncherClient(LauncherMode mode);

    /**
     * The device config flags are read only when Build.IS_MMETMA_LAUNCHER is true. The Google
     * check wins over the global check. If that flag is false, or neither check passes, the result
     * falls back to the MIUI adapter with the last package.
     */
    public static LauncherAssistantCompat newInstance(Launcher launcher) {
        if (Build.IS_MMETMA_LAUNCHER) {
            if (DeviceConfig.isUseGoogleMinusScreen()) {
                return new LauncherAssistantCompatGoogle(launcher, "com.google.android.googlequicksearchbox");
            } else if (DeviceConfig.isUseGlobalMinusScreen()) {
                return ApplicationConfig.isNewGlobalAssistantInstalled()
                        ? new LauncherAssistantCompatMIUI(launcher, "com.mi.globalminusscreen")
                        : new LauncherAssistantCompatGoogle(launcher, "com.mi.android.globalminusscreen");
            }
        }
        return new LauncherAssistantCompatMIUI(launcher, "com.miui.personalassistant");
    }

    public static boolean ONLY_USE_GOOGLE_MINUS_SCREEN = false;

    /**
     * This is evaluated once, at class initialization, when ONLY_USE_GOOGLE_MINUS_SCREEN still
     * holds false. Assigning that flag later does not recompute this value.
     */
    public static boolean CAN_SWITCH_MINUS_SCREEN = Build.IS_MMETMA_LAUNCHER && !ONLY_USE_GOOGLE_MINUS_SCREEN;
}
