/*
 * Keeps the wallpaper's colour modes in static state, written by setColorModes and read by the
 * three light checks. Also walks a view tree and tells every WallpaperColorChangedListener in it
 * to refresh. Only COLOR_MODE_LIGHT counts as light; any other value, including values that match
 * neither constant, reads as dark.
 */
package com.miui.home.launcher;

public class WallpaperUtils {
    public static final int COLOR_MODE_DARK = 0;
    public static final int COLOR_MODE_LIGHT = 2;
    /**
     * Dark until the first call to setColorModes.
     */
    private static int sColorMode = COLOR_MODE_DARK;
    private static int sStatusBarColorMode = COLOR_MODE_DARK;
    private static int sSearchBarColorMode = COLOR_MODE_DARK;

    public interface WallpaperColorChangedListener extends com.miui.home.launcher.WallpaperColorChangedListener {
    }

    public static void setColorModes(int colorMode, int statusBarColorMode, int searchBarColorMode) {
        sColorMode = colorMode;
        sStatusBarColorMode = statusBarColorMode;
        sSearchBarColorMode = searchBarColorMode;
    }

    public static boolean hasAppliedLightWallpaper() {
        return sColorMode == COLOR_MODE_LIGHT;
    }

    public static boolean hasLightBgForStatusBar() {
        return sStatusBarColorMode == COLOR_MODE_LIGHT;
    }

    public static boolean isSearchBarAreaLight() {
        return sSearchBarColorMode == COLOR_MODE_LIGHT;
    }

    public static void varyViewGroupByWallpaper(android.view.ViewGroup viewGroup) {
        // Recurses depth-first. A child that is both a listener and a ViewGroup is notified before
        // its own children.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            android.view.View child = viewGroup.getChildAt(i);
            if (child instanceof com.miui.home.launcher.WallpaperColorChangedListener) {
                ((com.miui.home.launcher.WallpaperColorChangedListener) child).onWallpaperColorChanged();
            }
            if (child instanceof android.view.ViewGroup) {
                varyViewGroupByWallpaper((android.view.ViewGroup) child);
            }
        }
    }
}
