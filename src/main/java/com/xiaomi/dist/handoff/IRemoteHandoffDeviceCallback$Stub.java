/*
 * Binder receiving side for device presence events, turning incoming transactions into
 * onDeviceOnline and onDeviceOffline calls that carry an optional RemoteHandoffDevice. asInterface
 * returns the local object when the binder is in this process, wraps it in a proxy otherwise, and
 * returns null for a null binder. Subclasses supply the two event methods.
 */
package com.xiaomi.dist.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

public abstract class IRemoteHandoffDeviceCallback$Stub extends Binder implements IRemoteHandoffDeviceCallback
{
    public static IRemoteHandoffDeviceCallback asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback");
        if (queryLocalInterface != null && queryLocalInterface instanceof IRemoteHandoffDeviceCallback) {
            return (IRemoteHandoffDeviceCallback)queryLocalInterface;
        }
        return new IRemoteHandoffDeviceCallback$Stub$Proxy(binder);
    }
    
    public static IRemoteHandoffDeviceCallback getDefaultImpl() {
        return IRemoteHandoffDeviceCallback$Stub$Proxy.sDefaultImpl;
    }
    
    @Override
    public IBinder asBinder() {
        return this;
    }
    
    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Transaction 1 is onDeviceOnline and 2 is onDeviceOffline; the sender must use the same
        // numbering.
        if (code != 1) {
            RemoteHandoffDevice remoteHandoffDevice = null;
            if (code != 2) {
                if (code == 1598968902) {
                    reply.writeString("com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback");
                    return true;
                }
            }
            else {
                data.enforceInterface("com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback");
                // The sender writes an int flag before the device: non-zero means a
                // RemoteHandoffDevice follows, while zero means it passed null, which is delivered
                // to the callback as null.
                if (data.readInt() != 0) {
                    remoteHandoffDevice = (RemoteHandoffDevice)RemoteHandoffDevice.CREATOR.createFromParcel(data);
                }
                this.onDeviceOffline(remoteHandoffDevice);
                reply.writeNoException();
                return true;
            }
        }
        else {
            data.enforceInterface("com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback");
            RemoteHandoffDevice remoteHandoffDevice2;
            if (data.readInt() != 0) {
                remoteHandoffDevice2 = (RemoteHandoffDevice)RemoteHandoffDevice.CREATOR.createFromParcel(data);
            }
            else {
                remoteHandoffDevice2 = null;
            }
            this.onDeviceOnline(remoteHandoffDevice2);
            reply.writeNoException();
            return true;
        }
        // Codes other than 1, 2 and the descriptor query fall to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
