/*
 * Binder base for ILauncherOverlay. Its constructor registers the object under DESCRIPTOR, so
 * asInterface in the same process finds the object itself rather than a proxy.
 */
package com.miui.launcher.overlay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side base of ILauncherOverlay; the launcher only turns a bound binder into an interface.
 */
public abstract class ILauncherOverlay$Stub extends Binder implements ILauncherOverlay {
    public static final String DESCRIPTOR = "com.miui.launcher.overlay.ILauncherOverlay";

    public ILauncherOverlay$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A binder holding a local ILauncherOverlay under DESCRIPTOR is
     * returned as it is. Any other binder is wrapped in a new Proxy.
     */
    public static ILauncherOverlay asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ILauncherOverlay) {
            return (ILauncherOverlay) local;
        }
        return new Proxy(binder);
    }

    public static ILauncherOverlay getDefaultImpl() {
        return Proxy.sDefaultImpl;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
