/*
 * Extends the O MR1 compat with the vendor MiuiWallpaperManager. The desktop preview is decoded
 * from a file descriptor that the vendor service returns for the system wallpaper, and
 * wallpaper-change listening goes through the same service. initMiuiWallpaperManager stores the
 * callback so that onDestroy can unregister it. onDestroy does nothing when called again or
 * without a prior init.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.miui.home.launcher.common.Utilities;
import com.miui.miwallpaper.IMiuiWallpaperManagerCallback;
import com.miui.miwallpaper.MiuiWallpaperManager;

/**
 * From T on the vendor wallpaper service shows the wallpaper; its preview is what the desktop shows.
 */
class WallpaperManagerCompatVT extends WallpaperManagerCompatVOMR1 {
    private final MiuiWallpaperManager mMiuiWallpaperManager;
    private IMiuiWallpaperManagerCallback mCallback;

    WallpaperManagerCompatVT(Context context) {
        super(context);
        this.mMiuiWallpaperManager = MiuiWallpaperManager.getInstance(context);
    }

    @Override
    public Bitmap getWallpaperPreview() {
        ParcelFileDescriptor preview = this.mMiuiWallpaperManager.getWallpaperPreview(WallpaperManager.FLAG_SYSTEM);
        if (preview == null) {
            return null;
        }
        // A decoding exception is logged and gives null; the finally block closes the descriptor
        // on success and on failure alike.
        try {
            return BitmapFactory.decodeFileDescriptor(preview.getFileDescriptor());
        } catch (RuntimeException e) {
            Log.w(TAG, "getWallpaperPreview failed", e);
            return null;
        } finally {
            Utilities.closeFileSafely(preview);
        }
    }

    @Override
    public void initMiuiWallpaperManager(IMiuiWallpaperManagerCallback callback) {
        // A second call replaces the stored callback, so onDestroy unregisters only the latest
        // one.
        this.mCallback = callback;
        this.mMiuiWallpaperManager.registerWallpaperChangeListener(callback, WallpaperManager.FLAG_SYSTEM);
    }

    @Override
    public void onDestroy() {
        if (this.mCallback != null) {
            this.mMiuiWallpaperManager.unregisterWallpaperChangeListener(this.mCallback);
            this.mCallback = null;
        }
    }
}
