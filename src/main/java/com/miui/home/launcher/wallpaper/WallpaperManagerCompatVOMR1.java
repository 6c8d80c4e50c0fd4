/*
 * Adds platform WallpaperColors, wrapped in WallpaperColorsCompat; a null from the platform is
 * passed on as null rather than wrapped.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperColors;
import android.content.Context;

class WallpaperManagerCompatVOMR1 extends WallpaperManagerCompatVL {
    WallpaperManagerCompatVOMR1(Context context) {
        super(context);
    }

    @Override
    public WallpaperColorsCompat getWallpaperColors(int which) {
        WallpaperColors colors = this.mWallpaperManager.getWallpaperColors(which);
        return colors == null ? null : new WallpaperColorsCompat(colors);
    }
}
