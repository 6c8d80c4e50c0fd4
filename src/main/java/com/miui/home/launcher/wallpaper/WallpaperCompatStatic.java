/*
 * Strategy for static wallpapers: it first asks the shared WallpaperManagerCompat for a preview
 * bitmap, and only when that is null does it read the current wallpaper through the given
 * WallpaperManager.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.Utilities;

public class WallpaperCompatStatic extends WallpaperCompat {
    public Bitmap getWallpaperBitmap(WallpaperManager wallpaperManager) {
        Log.d("Launcher_StaticWallpaper", "current wallpaper is static wallpaper");
        Bitmap wallpaperPreview = WallpaperManagerCompat.getInstance(Application.getLauncherApplication()).getWallpaperPreview();
        return wallpaperPreview != null ? wallpaperPreview : Utilities.getCurrentWallpaper(wallpaperManager);
    }
}
