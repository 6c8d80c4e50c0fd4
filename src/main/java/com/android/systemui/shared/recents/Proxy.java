/*
 * Client side of IMiuiSystemUiProxy. Each method writes the interface token and its arguments into
 * a pooled Parcel, sends it to the remote binder under a fixed transaction code, then reads back
 * any recorded exception and the result. If transact returns false and Stub.getDefaultImpl()
 * returns an implementation, the call goes to that implementation instead. Parcels are recycled in
 * finally blocks whether the call returns, falls back or throws. onDockIndicatorVisibilityChanged
 * is one-way and uses no reply parcel.
 */
package com.android.systemui.shared.recents;

import android.graphics.Rect;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class Proxy implements IMiuiSystemUiProxy {
    /**
     * Public static slot for a fallback implementation; the methods here call
     * Stub.getDefaultImpl() and never read this field.
     */
    public static IMiuiSystemUiProxy sDefaultImpl;
    /**
     * Remote binder that every call is sent through, also returned by asBinder.
     */
    private IBinder mRemote;

    Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    public IBinder asBinder() {
        return this.mRemote;
    }

    /**
     * Same string that each method writes as its interface token.
     */
    public String getInterfaceDescriptor() {
        return "com.android.systemui.shared.recents.IMiuiSystemUiProxy";
    }

    @Override // com.android.systemui.shared.recents.IMiuiSystemUiProxy
    public void exitSplitScreen() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.android.systemui.shared.recents.IMiuiSystemUiProxy");
            // The reply is read when transact returns true or when no default implementation
            // exists, and readException rethrows any exception the remote side recorded. Only a
            // false result with a default present sends the call to that default.
            if (this.mRemote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                _reply.readException();
                return;
            }
            Stub.getDefaultImpl().exitSplitScreen();
        } finally {
            // The reply is recycled before the data parcel, and both are released on every path
            // out of the try block.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.android.systemui.shared.recents.IMiuiSystemUiProxy
    public Rect getMiddleSplitScreenSecondaryBounds() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.android.systemui.shared.recents.IMiuiSystemUiProxy");
            if (this.mRemote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                _reply.readException();
                // A non-zero int means a parceled Rect follows. For example, flag 1 yields the
                // decoded Rect and flag 0 yields null.
                if (_reply.readInt() != 0) {
                    return Rect.CREATOR.createFromParcel(_reply);
                }
                return null;
            }
            return Stub.getDefaultImpl().getMiddleSplitScreenSecondaryBounds();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.android.systemui.shared.recents.IMiuiSystemUiProxy
    public void onGestureLineProgress(float p) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.android.systemui.shared.recents.IMiuiSystemUiProxy");
            // The float is written right after the interface token, so it is the first argument in
            // the parcel.
            _data.writeFloat(p);
            if (this.mRemote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                _reply.readException();
                return;
            }
            Stub.getDefaultImpl().onGestureLineProgress(p);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.android.systemui.shared.recents.IMiuiSystemUiProxy
    public void onAssistantGestureCompletion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.android.systemui.shared.recents.IMiuiSystemUiProxy");
            if (this.mRemote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                _reply.readException();
                return;
            }
            Stub.getDefaultImpl().onAssistantGestureCompletion();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.android.systemui.shared.recents.IMiuiSystemUiProxy
    public void onDockIndicatorVisibilityChanged(boolean shown) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.android.systemui.shared.recents.IMiuiSystemUiProxy");
            // The boolean is sent as an int, 1 for true and 0 for false.
            _data.writeInt(shown ? 1 : 0);
            // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and none is read. The default
            // implementation is used only when transact returns false and a default exists.
            if (!this.mRemote.transact(6, _data, null, 1) && Stub.getDefaultImpl() != null) {
                Stub.getDefaultImpl().onDockIndicatorVisibilityChanged(shown);
            }
        } finally {
            _data.recycle();
        }
    }

    @Override // com.android.systemui.shared.recents.IMiuiSystemUiProxy
    public void onFocusNotifyAnimStart() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.android.systemui.shared.recents.IMiuiSystemUiProxy");
            // Codes 55 and 56 carry the focus notification animation start and end calls; each
            // code must match the one the receiving side dispatches on.
            if (this.mRemote.transact(55, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                _reply.readException();
                return;
            }
            Stub.getDefaultImpl().onFocusNotifyAnimStart();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.android.systemui.shared.recents.IMiuiSystemUiProxy
    public void onFocusNotifyAnimEnd() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.android.systemui.shared.recents.IMiuiSystemUiProxy");
            if (this.mRemote.transact(56, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                _reply.readException();
                return;
            }
            Stub.getDefaultImpl().onFocusNotifyAnimEnd();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
