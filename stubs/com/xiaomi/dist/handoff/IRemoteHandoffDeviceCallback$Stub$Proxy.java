// Stands in for the AIDL-generated proxy of the handoff SDK's IRemoteHandoffDeviceCallback (vendor handoff client, com.xiaomi.dist).
package com.xiaomi.dist.handoff;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

class IRemoteHandoffDeviceCallback$Stub$Proxy implements IRemoteHandoffDeviceCallback {
    static IRemoteHandoffDeviceCallback sDefaultImpl;
    private final IBinder mRemote;

    IRemoteHandoffDeviceCallback$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onDeviceOnline(RemoteHandoffDevice device) throws RemoteException {
        transact(1, device);
    }

    @Override
    public void onDeviceOffline(RemoteHandoffDevice device) throws RemoteException {
        transact(2, device);
    }

    private void transact(int code, RemoteHandoffDevice device) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback");
            if (device != null) {
                data.writeInt(1);
                device.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Unlike an AIDL-generated proxy, this stub ignores a false return from transact
            // instead of calling sDefaultImpl when one is set.
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
