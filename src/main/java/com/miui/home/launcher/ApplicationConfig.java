/*
 * Checks which packages are installed to decide which minus-one-screen and recents features the
 * launcher turns on, and stores the results in static flags on DeviceConfig and in this class. The
 * init methods depend on their order: the global-assistant ones read sUseGoogleMinusScreen, so
 * initGoogleAssistant has to run before them. An installed check is only a package-manager lookup,
 * and a missing package maps to false.
 */
package com.miui.home.launcher;

import com.miui.launcher.overlay.client.LauncherClient;

public class ApplicationConfig {
    public static boolean isFeedSupportOverlay() {
        // A server version above zero counts as the feed service supporting the overlay.
        return LauncherClient.loadServerVersion(Application.getInstance(), "com.miui.newhome") > 0;
    }

    public static boolean isNewGlobalAssistantInstalled() {
        try {
            Application.getInstance().getPackageManager().getApplicationInfo("com.mi.globalminusscreen", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isInstalled(android.content.Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only whether NameNotFoundException is thrown
            // matters, and it maps to false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The Google app is the minus-one screen when it is installed and chosen in "switch_personal_assistant". */
    public static void initGoogleAssistant(android.content.Context context) {
        DeviceConfig.sUseGoogleMinusScreen = isInstalled(context, "com.google.android.googlequicksearchbox") && "com.google.android.googlequicksearchbox".equals(com.miui.home.launcher.common.Utilities.getCurrentPersonalAssistant());
    }

    public static void initNewGlobalAssistant(android.content.Context context) {
        // The Google screen takes precedence, so this is false whenever sUseGoogleMinusScreen was
        // already set.
        DeviceConfig.sUseGlobalMinusScreen = isInstalled(context, "com.mi.globalminusscreen") && !DeviceConfig.sUseGoogleMinusScreen;
    }

    public static void initGlobalAssistant(android.content.Context context) {
        // Accepts either of the two assistant package names and writes the same flag as
        // initNewGlobalAssistant, so whichever of the two runs last decides it.
        DeviceConfig.sUseGlobalMinusScreen = (isInstalled(context, "com.mi.globalminusscreen") || isInstalled(context, "com.mi.android.globalminusscreen")) && !DeviceConfig.sUseGoogleMinusScreen;
    }

    public static void initAssistant(android.content.Context context) {
        DeviceConfig.sUseChinaMinusScreen = isInstalled(context, "com.miui.personalassistant");
    }

    /**
     * Set from Application.onCreate through initRelayInRecents.
     */
    public static boolean sIsSupportRelayInRecents;

    /** The relay icon in recents needs the desktop-mirroring service. */
    public static void initRelayInRecents(android.content.Context context) {
        sIsSupportRelayInRecents = isInstalled(context, "com.xiaomi.mirror");
    }
}
