/*
 * Binder receiving side of a listener that is handed arrays of LocalHandoffTask. asInterface gives
 * callers this object itself when the binder lives in the same process, or a proxy wrapping a
 * remote binder otherwise. onTransact unpacks incoming calls and dispatches them to
 * onLocalHandoffTaskUpdate, which subclasses implement.
 */
package com.xiaomi.dist.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

public abstract class IActiveLocalHandoffTaskListener$Stub extends Binder implements IActiveLocalHandoffTaskListener
{
    public IActiveLocalHandoffTaskListener$Stub() {
        // Registering under the descriptor is what lets queryLocalInterface in asInterface hand
        // back this object without marshalling.
        this.attachInterface(this, "com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener");
    }
    
    public static IActiveLocalHandoffTaskListener asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener");
        if (queryLocalInterface != null && queryLocalInterface instanceof IActiveLocalHandoffTaskListener) {
            return (IActiveLocalHandoffTaskListener)queryLocalInterface;
        }
        // Reached for a binder from another process, or for one registered under a different
        // descriptor.
        return new IActiveLocalHandoffTaskListener$Stub$Proxy(binder);
    }
    
    public static IActiveLocalHandoffTaskListener getDefaultImpl() {
        return IActiveLocalHandoffTaskListener$Stub$Proxy.sDefaultImpl;
    }
    
    @Override
    public IBinder asBinder() {
        return this;
    }
    
    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        if (code != 1) {
            // Descriptor query: the reply carries only the interface name string.
            if (code == 1598968902) {
                reply.writeString("com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener");
                return true;
            }
        }
        else {
            data.enforceInterface("com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener");
            // createTypedArray reads a length and then each element through the CREATOR; a
            // negative length written by the sender arrives here as a null array.
            this.onLocalHandoffTaskUpdate((LocalHandoffTask[])data.createTypedArray(LocalHandoffTask.CREATOR));
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
