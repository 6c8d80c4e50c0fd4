/*
 * Binder proxy for the Google Play services advertising-ID interface named in DESCRIPTOR. Each
 * call writes that interface token, sends a fixed transaction code, rethrows any remote exception
 * from the reply and then reads the result. Both parcels are recycled in finally, so they go back
 * to the pool even when the transaction throws.
 */
package com.miui.home.launcher.common;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

final class AdvertisingInterface implements IInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final IBinder mBinder;

    AdvertisingInterface(IBinder binder) {
        mBinder = binder;
    }

    @Override
    public IBinder asBinder() {
        return mBinder;
    }

    String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            mBinder.transact(1, data, reply, 0);
            // readException throws any exception the service reported, so the result is read only
            // from a successful reply.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The boolean goes over the wire as an int, 1 or 0, and any nonzero int in the reply
            // reads as true.
            data.writeInt(paramBoolean ? 1 : 0);
            mBinder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
