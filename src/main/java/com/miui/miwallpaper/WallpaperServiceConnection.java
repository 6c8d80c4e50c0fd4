/*
 * Receives bind and disconnect events for the wallpaper service and routes them into the owning
 * MiuiWallpaperManager through its _access$ helpers. On connect it stores the service interface,
 * notifies the manager's callback and then registers the death recipient on the binder. On
 * disconnect it unregisters that recipient from the stored service.
 */
package com.miui.miwallpaper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class WallpaperServiceConnection implements ServiceConnection {
    final MiuiWallpaperManager wallpaperManager;

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i("MiuiWallpaperManager", "onServiceConnected::componentName = " + componentName + ", instance = " + MiuiWallpaperManager._access$100());
        MiuiWallpaperManager._access$202(this.wallpaperManager, IMiuiWallpaperManagerService$Stub.asInterface(iBinder));
        MiuiWallpaperManager._access$300(this.wallpaperManager).onMiuiWallpaperInitialized(MiuiWallpaperManager._access$100());
        // Linking happens only after the callback has run. If the binder has already died,
        // linkToDeath throws and the failure is only logged, so no death notice will arrive for
        // that binder.
        try {
            iBinder.linkToDeath(MiuiWallpaperManager._access$400(this.wallpaperManager), 0);
        } catch (Throwable throwable) {
            Log.e("MiuiWallpaperManager", "linkToDeath fail : ", throwable);
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        // Any exception from fetching the stored service or unlinking is logged and swallowed, so
        // a disconnect never propagates an error.
        try {
            MiuiWallpaperManager._access$200(this.wallpaperManager).asBinder().unlinkToDeath(MiuiWallpaperManager._access$400(this.wallpaperManager), 0);
        } catch (Exception e) {
            Log.e("MiuiWallpaperManager", "unLinkFailed", e);
        }
    }

    WallpaperServiceConnection(MiuiWallpaperManager miuiWallpaperManager) {
        this.wallpaperManager = miuiWallpaperManager;
    }
}
