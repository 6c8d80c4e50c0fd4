/*
 * A single callback that is handed a MiuiWallpaperManager once its service connection is set up.
 */
package com.miui.miwallpaper;

interface MiuiWallpaperManagerCallback {
    void onMiuiWallpaperInitialized(MiuiWallpaperManager miuiWallpaperManager);
}
