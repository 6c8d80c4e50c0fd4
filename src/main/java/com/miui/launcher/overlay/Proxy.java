/*
 * Client-side stub that turns each ILauncherOverlay method into a Binder transaction on the
 * wrapped IBinder. Each method obtains a Parcel, writes the interface descriptor token, writes the
 * arguments in a fixed order, and sends it under its own transaction code from 1 to 15. Only call
 * waits for a reply; all other methods use FLAG_ONEWAY with no reply Parcel, so they return
 * without the remote side's result. When transact reports false and
 * ILauncherOverlay$Stub.getDefaultImpl() returns an object, the same call is replayed on that
 * object instead. Parcels are recycled in finally blocks on every path.
 */
package com.miui.launcher.overlay;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class Proxy implements ILauncherOverlay {
    /**
     * The binder every transaction goes through; it is assigned only in the constructor and is
     * what asBinder hands back.
     */
    private IBinder mRemote;

    Proxy(IBinder remote) {
        mRemote = remote;
    }

    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        // The same string every method writes as its interface token.
        return "com.miui.launcher.overlay.ILauncherOverlay";
    }

    public void startScroll() throws RemoteException {
        // Taken from the Parcel pool; the finally block returns it on every path, including an
        // exception or the early fallback return.
        Parcel _data = Parcel.obtain();
        try {
            // The descriptor token goes first so the receiving Binder can check it with
            // enforceInterface before reading any arguments.
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // Code 2 with FLAG_ONEWAY and a null reply: the call returns once the transaction is
            // sent, and an exception thrown by the remote implementation is not reported back
            // here.
            boolean _status = mRemote.transact(2, _data, null, android.os.IBinder.FLAG_ONEWAY);
            // A false status means the transaction was not handled; only then, and only if a
            // default implementation exists, is the call repeated locally with the same arguments.
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().startScroll();
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    public void onScroll(float progress) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // Parcel reads are positional, so the float written right after the token is the first
            // value a reader gets for code 3.
            _data.writeFloat(progress);
            boolean _status = mRemote.transact(3, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().onScroll(progress);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    public void endScroll() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            boolean _status = mRemote.transact(4, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().endScroll();
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    public void windowAttached(Bundle options, ILauncherOverlayCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // A nullable Parcelable is preceded by a presence marker, 1 followed by the Bundle's
            // contents or 0 alone, so a reader can tell null apart from an empty Bundle;
            // windowAttached(null, cb) writes the token, 0, then cb's binder.
            if (options != null) {
                _data.writeInt(1);
                options.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // The callback travels as a binder reference, or null when none is given, so the
            // remote side receives a proxy through which it can call back into this process.
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            boolean _status = mRemote.transact(5, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().windowAttached(options, callback);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    public void windowDetached(boolean isChangingConfigurations) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // Booleans travel as ints, 1 for true and 0 for false.
            _data.writeInt(isChangingConfigurations ? 1 : 0);
            boolean _status = mRemote.transact(6, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().windowDetached(isChangingConfigurations);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void setAlpha(float alpha) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            _data.writeFloat(alpha);
            // Codes are fixed values rather than positions in this class, and the code is what
            // selects the method on the receiving side, so each must stay unique and unchanged;
            // setAlpha uses 12 although it sits between the methods sending 6 and 7.
            boolean _status = mRemote.transact(12, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().setAlpha(alpha);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    public void closeOverlay(int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // type is forwarded unchanged under code 7; openOverlay sends the identical layout
            // under code 8, so only the code tells the two apart.
            _data.writeInt(type);
            boolean _status = mRemote.transact(7, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().closeOverlay(type);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    public void openOverlay(int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            _data.writeInt(type);
            boolean _status = mRemote.transact(8, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().openOverlay(type);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    public void setActivityState(int state) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // state is forwarded unchanged under code 9.
            _data.writeInt(state);
            boolean _status = mRemote.transact(9, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().setActivityState(state);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    public void onNewIntent(Intent intent) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // The Intent uses the same 1 or 0 presence marker as Bundle arguments, placed before
            // its own writeToParcel output.
            if (intent != null) {
                _data.writeInt(1);
                intent.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            boolean _status = mRemote.transact(10, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().onNewIntent(intent);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void setScale(float scale) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            _data.writeFloat(scale);
            // Same single-float layout as setAlpha, told apart only by code 11.
            boolean _status = mRemote.transact(11, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().setScale(scale);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig)
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // Layout for code 14 is the mode flag as an int, then a presence marker and the
            // Configuration when present; (true, null) writes the token, 1 and 0.
            _data.writeInt((isInMultiWindowMode) ? 1 : 0);
            if (newConfig != null) {
                _data.writeInt(1);
                newConfig.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            boolean _status = mRemote.transact(14, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    @Override
    public void setAlphaAndScale(float alpha, float scale) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // Alpha must precede scale, because a reader taking two floats in order would
            // otherwise swap the values.
            _data.writeFloat(alpha);
            _data.writeFloat(scale);
            boolean _status = mRemote.transact(13, _data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().setAlphaAndScale(alpha, scale);
                return;
            }
        } finally {
            _data.recycle();
        }
    }

    @Override
    public Bundle call(String name, String value, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        // call is the only method needing a reply Parcel, since it passes flags 0 and blocks until
        // the remote side returns.
        Parcel reply = Parcel.obtain();
        Bundle result;
        try {
            data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            // Both strings go through writeString, which also accepts null.
            data.writeString(name);
            data.writeString(value);
            if (extras != null) {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            boolean _status = mRemote.transact(1, data, reply, 0);
            // On fallback the default implementation's result is returned directly and the reply
            // Parcel is never read.
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                return ILauncherOverlay$Stub.getDefaultImpl().call(name, value, extras);
            }
            // Rethrows any exception the remote side wrote into the reply, before the result is
            // read.
            reply.readException();
            // The reply uses the request's null convention: a non-zero marker means a Bundle
            // follows, 0 means the result is null.
            if (0 != reply.readInt()) {
                result = Bundle.CREATOR.createFromParcel(reply);
            } else {
                result = null;
            }
        } finally {
            // Both parcels are recycled on every path, including the early fallback return and a
            // rethrown remote exception.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public void invoke(String name, String value, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.launcher.overlay.ILauncherOverlay");
            data.writeString(name);
            data.writeString(value);
            if (extras != null) {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            boolean _status = mRemote.transact(15, data, null, android.os.IBinder.FLAG_ONEWAY);
            if (!_status && ILauncherOverlay$Stub.getDefaultImpl() != null) {
                ILauncherOverlay$Stub.getDefaultImpl().invoke(name, value, extras);
                return;
            }
        } finally {
            data.recycle();
        }
    }

    public static ILauncherOverlay sDefaultImpl;
}
