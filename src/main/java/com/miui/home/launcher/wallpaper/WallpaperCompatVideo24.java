/*
 * Strategy for the video wallpaper service that skips the preview lookup and reads the current
 * wallpaper straight from the WallpaperManager.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.miui.home.launcher.common.Utilities;

class WallpaperCompatVideo24 extends WallpaperCompat {
    WallpaperCompatVideo24() {
    }

    Bitmap getWallpaperBitmap(WallpaperManager wallpaperManager) {
        return Utilities.getCurrentWallpaper(wallpaperManager);
    }
}
