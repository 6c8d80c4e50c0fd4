/*
 * Chooses a wallpaper-bitmap strategy from the current WallpaperInfo. No info means a static
 * wallpaper, and a service name equal to the Video24 service gets the video variant. Any other
 * live service, including one with a null name, gets WallpaperCompatLive built from that info.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

abstract class WallpaperCompat {
    WallpaperCompat() {
    }

    static WallpaperCompat getWallpaper(WallpaperInfo wallpaperInfo) {
        if (wallpaperInfo == null) {
            return new WallpaperCompatStatic();
        }
        if (TextUtils.equals(wallpaperInfo.getServiceName(), "com.android.systemui.wallpaper.Video24WallpaperService")) {
            return new WallpaperCompatVideo24();
        }
        return new WallpaperCompatLive(wallpaperInfo);
    }

    abstract Bitmap getWallpaperBitmap(WallpaperManager wallpaperManager);
}
