/*
 * Gives a live wallpaper's bitmap as its thumbnail, drawn into a new ARGB bitmap at the
 * thumbnail's intrinsic size.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.Application;

class WallpaperCompatLive extends WallpaperCompat {
    private final WallpaperInfo mWallpaperInfo;

    WallpaperCompatLive(WallpaperInfo wallpaperInfo) {
        this.mWallpaperInfo = wallpaperInfo;
    }

    Bitmap getWallpaperBitmap(WallpaperManager wallpaperManager) {
        Drawable thumbnail = this.mWallpaperInfo.loadThumbnail(Application.getInstance().getPackageManager());
        // A drawable without an intrinsic size reports -1, so a non-positive width or height, or
        // no thumbnail at all, yields null instead of a failing createBitmap.
        if (thumbnail == null || thumbnail.getIntrinsicWidth() <= 0 || thumbnail.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(thumbnail.getIntrinsicWidth(), thumbnail.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // Bounds must be set before drawing, because a drawable's default bounds are empty and
        // would draw nothing.
        thumbnail.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        thumbnail.draw(new Canvas(bitmap));
        return bitmap;
    }
}
