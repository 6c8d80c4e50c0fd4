package com.miui.home.launcher;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

public class WallpaperUtils {
    public static boolean hasAppliedLightWallpaper() {
        WallpaperColors colors = WallpaperManager.getInstance(Application.getInstance()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        return colors != null && (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
    }
}
