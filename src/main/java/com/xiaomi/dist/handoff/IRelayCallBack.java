/*
 * Binder interface through which relay results are reported as integer codes, with a Stub that
 * receives calls and a Proxy that sends them. A sender holding a remote binder gets a Proxy from
 * asInterface, which writes the interface token and the code into a Parcel and makes a blocking
 * transaction. The receiving Stub checks the token, reads the int and calls onRelayComplete or
 * onRelayError on its subclass, so both sides must agree on the transaction numbers.
 */
package com.xiaomi.dist.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRelayCallBack extends IInterface
{
    void onRelayComplete(final int p0) throws RemoteException;
    
    void onRelayError(final int p0) throws RemoteException;
    
    public abstract static class Stub extends Binder implements IRelayCallBack
    {
        public Stub() {
            this.attachInterface(this, "com.xiaomi.dist.handoff.IRelayCallBack");
        }
        
        public static IRelayCallBack asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.xiaomi.dist.handoff.IRelayCallBack");
            if (queryLocalInterface != null && queryLocalInterface instanceof IRelayCallBack) {
                return (IRelayCallBack)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public static IRelayCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Transaction 1 carries onRelayError and 2 carries onRelayComplete, matching the
            // numbers the Proxy sends; changing one side alone would deliver errors as completions
            // or the reverse.
            if (code != 1) {
                if (code != 2) {
                    if (code == 1598968902) {
                        reply.writeString("com.xiaomi.dist.handoff.IRelayCallBack");
                        return true;
                    }
                }
                else {
                    // enforceInterface rejects a parcel whose leading token is not this
                    // descriptor, so only callers that wrote the token reach the method.
                    data.enforceInterface("com.xiaomi.dist.handoff.IRelayCallBack");
                    this.onRelayComplete(data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            else {
                data.enforceInterface("com.xiaomi.dist.handoff.IRelayCallBack");
                this.onRelayError(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
        
        private static class Proxy implements IRelayCallBack
        {
            /**
             * Fallback consulted through Stub.getDefaultImpl, used only when transact reports that
             * the code was not handled.
             */
            public static IRelayCallBack sDefaultImpl;
            private IBinder mRemote;
            
            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public void onRelayComplete(final int code) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.dist.handoff.IRelayCallBack");
                    data.writeInt(code);
                    // Flags 0 makes this a blocking two-way call. A false result means the remote
                    // side did not handle the code; the call then goes to the default
                    // implementation if one is set, and otherwise falls through to readException.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onRelayComplete(code);
                        return;
                    }
                    // Rethrows on this side any exception the remote onTransact recorded in the
                    // reply.
                    reply.readException();
                }
                finally {
                    // Both parcels come from the shared pool and are returned on every path,
                    // including the early return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void onRelayError(final int code) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.dist.handoff.IRelayCallBack");
                    data.writeInt(code);
                    // Same sequence as onRelayComplete, but under transaction 1.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onRelayError(code);
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
