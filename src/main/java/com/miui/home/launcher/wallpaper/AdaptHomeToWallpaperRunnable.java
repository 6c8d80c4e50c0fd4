/*
 * Runnable that waits for the launcher held by a DesktopWallpaperManager to become ready before
 * applying wallpaper changes. If the launcher is destroyed, it logs and stops. While the workspace
 * is loading, it shows the loading animation when one exists and reposts itself on the workspace
 * every 100 ms. Once loading is done, it calls a manager helper and then updates the status bar
 * mode.
 */
package com.miui.home.launcher.wallpaper;

import android.util.Log;

class AdaptHomeToWallpaperRunnable implements Runnable {
    final DesktopWallpaperManager manager;

    AdaptHomeToWallpaperRunnable(DesktopWallpaperManager desktopWallpaperManager) {
        this.manager = desktopWallpaperManager;
    }

    public void run() {
        if (DesktopWallpaperManager._access$300(this.manager).isDestroyed()) {
            Log.d("Launcher_DesktopWallpaperManager", "adaptHomeToWallpaper, launcher is destroy");
        } else if (DesktopWallpaperManager._access$300(this.manager).isWorkspaceLoading()) {
            Log.d("Launcher_DesktopWallpaperManager", "adaptHomeToWallpaper, launcher is loading");
            if (DesktopWallpaperManager._access$300(this.manager).getLoadingAnimation() != null) {
                DesktopWallpaperManager._access$300(this.manager).getLoadingAnimation().showLoading();
            }
            // Retry until the workspace has finished loading
            DesktopWallpaperManager._access$300(this.manager).getWorkspace().postDelayed(this, 100);
        } else {
            Log.d("Launcher_DesktopWallpaperManager", "adaptHomeToWallpaper, notify everyone");
            DesktopWallpaperManager._access$500(this.manager);
            DesktopWallpaperManager._access$300(this.manager).changeStatusBarMode();
        }
    }
}
