// Stand-in for the binder half of the vendor wallpaper service's keyguard-callback AIDL interface.
package com.miui.miwallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

abstract class IMiuiKeyguardWallpaperCallback$Stub extends Binder implements IMiuiKeyguardWallpaperCallback {
    private static final String DESCRIPTOR = "com.miui.miwallpaper.IMiuiKeyguardWallpaperCallback";

    IMiuiKeyguardWallpaperCallback$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    static IMiuiKeyguardWallpaperCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IMiuiKeyguardWallpaperCallback) {
            return (IMiuiKeyguardWallpaperCallback) local;
        }
        // A remote binder gets a bare wrapper here, whereas a generated AIDL Stub returns a Proxy.
        return () -> binder;
    }
}
