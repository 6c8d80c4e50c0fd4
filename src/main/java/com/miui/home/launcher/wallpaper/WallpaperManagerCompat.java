/*
 * Process-wide entry point for wallpaper operations, with the implementation chosen by platform
 * level. getInstance builds one subclass on its first call and returns that same object on every
 * later call. Other code, such as the static wallpaper strategy, reaches wallpaper colors,
 * previews, info and commands through it.
 */
package com.miui.home.launcher.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;

import com.miui.home.launcher.common.Utilities;
import com.miui.miwallpaper.IMiuiWallpaperManagerCallback;

public abstract class WallpaperManagerCompat {
    protected static String TAG = "Launcher.Wallpaper";
    private static WallpaperManagerCompat sInstance;
    private static final Object sInstanceLock = new Object();

    public abstract Bitmap getCurrentWallpaper();

    public abstract int getDesktopWallpaperColorMode(Rect rect);

    public abstract DesktopWallpaperInfo getDesktopWallpaperInfo();

    public abstract WallpaperColorsCompat getWallpaperColors(int which);

    public abstract Bitmap getWallpaperPreview();

    public abstract void initMiuiWallpaperManager(IMiuiWallpaperManagerCallback callback);

    public abstract void onDestroy();

    public abstract void sendWallPaperCommand(String action, IBinder windowToken);

    public abstract void sendWallPaperCommand(String action, IBinder windowToken, int x, int y);

    /**
     * The check, the creation and the read all happen under sInstanceLock, so concurrent first
     * calls build only one instance. The application context, not the caller's, goes to the
     * constructor. Levels are checked newest first: T, then Oreo MR1, then the VL fallback.
     */
    public static WallpaperManagerCompat getInstance(Context context) {
        WallpaperManagerCompat wallpaperManagerCompat;
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                Context applicationContext = context.getApplicationContext();
                if (Utilities.ATLEAST_T) {
                    sInstance = new WallpaperManagerCompatVT(applicationContext);
                } else if (Utilities.ATLEAST_OREO_MR1) {
                    sInstance = new WallpaperManagerCompatVOMR1(applicationContext);
                } else {
                    sInstance = new WallpaperManagerCompatVL(applicationContext);
                }
            }
            wallpaperManagerCompat = sInstance;
        }
        return wallpaperManagerCompat;
    }
}
