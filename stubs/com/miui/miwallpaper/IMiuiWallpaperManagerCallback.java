// Stand-in for the vendor wallpaper service's change-listener AIDL interface.
package com.miui.miwallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IMiuiWallpaperManagerCallback extends IInterface {

    /**
     * With no onTransact override, incoming calls reach nothing, whereas a generated AIDL Stub
     * dispatches them.
     */
    abstract class Stub extends Binder implements IMiuiWallpaperManagerCallback {
        private static final String DESCRIPTOR = "com.miui.miwallpaper.IMiuiWallpaperManagerCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IMiuiWallpaperManagerCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMiuiWallpaperManagerCallback) {
                return (IMiuiWallpaperManagerCallback) local;
            }
            return () -> binder;
        }
    }
}
