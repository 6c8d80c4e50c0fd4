/*
 * ItemIcon calls it from onWallpaperColorChanged, passing whether a light wallpaper applies.
 */
package com.miui.home.launcher;

// told when the wallpaper under an icon turns light or dark
public interface ItemIcon$ColorModeChangeListener {
    void onColorModeChange(boolean isLightMode);
}
