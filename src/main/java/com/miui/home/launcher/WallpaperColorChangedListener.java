/*
 * Implemented by views that react when the wallpaper colors change.
 */
package com.miui.home.launcher;

public interface WallpaperColorChangedListener {
    void onWallpaperColorChanged();
}
