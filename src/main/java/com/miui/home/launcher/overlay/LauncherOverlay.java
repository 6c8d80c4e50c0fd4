/*
 * Defines what the launcher can ask of a side overlay. It can show or hide the overlay, drive it
 * through a scroll gesture (begin, progress, end), register callbacks, and request an app install,
 * which is refused unless an overlay overrides it.
 */
package com.miui.home.launcher.overlay;

public interface LauncherOverlay {
    void hideOverlay(boolean animate);

    void onScrollChange(float progress);

    void onScrollInteractionBegin();

    void onScrollInteractionEnd();

    void setOverlayCallbacks(LauncherOverlayCallbacks callbacks);

    void showOverlay(boolean animate);

    // 0 when the overlay took the install request, -1 when it cannot install
    default int requestInstallApp(com.miui.home.launcher.ItemInfo info, boolean showWarnDialog, android.os.Bundle extras) {
        return -1;
    }
}
