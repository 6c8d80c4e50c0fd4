/*
 * Watches the wallpaper service binder once WallpaperServiceConnection links it. When that
 * binder's process dies, it logs the event and passes control to the owning MiuiWallpaperManager
 * through _access$000.
 */
package com.miui.miwallpaper;

import android.os.IBinder;
import android.util.Log;

class WallpaperManagerDeathRecipient implements IBinder.DeathRecipient {
    final MiuiWallpaperManager wallpaperManager;

    @Override // android.os.IBinder.DeathRecipient
    public void binderDied() {
        Log.i("MiuiWallpaperManager", "linkToDeath:MiuiWallpaperManagerService died, try rebind...");
        MiuiWallpaperManager._access$000(this.wallpaperManager);
    }

    WallpaperManagerDeathRecipient(MiuiWallpaperManager miuiWallpaperManager) {
        this.wallpaperManager = miuiWallpaperManager;
    }
}
