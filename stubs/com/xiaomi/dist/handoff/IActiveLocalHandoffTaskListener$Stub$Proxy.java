// Stands in for the AIDL-generated proxy of the handoff SDK's IActiveLocalHandoffTaskListener (vendor handoff client, com.xiaomi.dist).
package com.xiaomi.dist.handoff;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

class IActiveLocalHandoffTaskListener$Stub$Proxy implements IActiveLocalHandoffTaskListener {
    static IActiveLocalHandoffTaskListener sDefaultImpl;
    private final IBinder mRemote;

    IActiveLocalHandoffTaskListener$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onLocalHandoffTaskUpdate(LocalHandoffTask[] taskList) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener");
            data.writeTypedArray(taskList, 0);
            // Unlike an AIDL-generated proxy, this stub ignores a false return from transact
            // instead of calling sDefaultImpl when one is set.
            mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
