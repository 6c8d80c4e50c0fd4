/*
 * Binder callback the overlay uses to report back to the launcher. Stub.onTransact maps each
 * incoming parcel to one of the six interface methods by transaction code, reading the arguments
 * in the order the sender wrote them; a subclass supplies the methods.
 */
package com.miui.launcher.overlay;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the overlay tells the launcher: scroll progress, service state, and its call and invoke
 * requests.
 */
public interface ILauncherOverlayCallback extends IInterface {
    void overlayScrollStart(float progress) throws RemoteException;

    void overlayScrollChanged(float progress) throws RemoteException;

    void overlayScrollEnd(float progress) throws RemoteException;

    void overlayStatusChanged(int status) throws RemoteException;

    Bundle call(String name, String value, Bundle extras) throws RemoteException;

    void invoke(String name, String value, Bundle extras) throws RemoteException;

    /**
     * Transaction codes are 1 scroll start, 2 scroll changed, 3 scroll end, 4 status, 5 call and 6
     * invoke. Codes outside 1 to 6, other than the interface query, go to Binder's default
     * handling.
     */
    abstract class Stub extends Binder implements ILauncherOverlayCallback {
        public static final String DESCRIPTOR = "com.miui.launcher.overlay.ILauncherOverlayCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface query is answered before enforceInterface, because that request
            // carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 6) {
                return super.onTransact(code, data, reply, flags);
            }
            // Reads the token the sender wrote first and throws if the parcel was meant for
            // another interface.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1:
                    overlayScrollStart(data.readFloat());
                    return true;
                case 2:
                    overlayScrollChanged(data.readFloat());
                    return true;
                case 3:
                    overlayScrollEnd(data.readFloat());
                    return true;
                case 4:
                    overlayStatusChanged(data.readInt());
                    return true;
                default:
                    String name = data.readString();
                    String value = data.readString();
                    // A bundle travels as an int flag, followed by the bundle only when the flag
                    // is nonzero; a flag of 0 gives null extras.
                    Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Invoke writes nothing into reply. Call (code 5) writes a no-exception
                    // header, then its result using the same flag scheme: 1 and the bundle, or 0
                    // for null.
                    if (code == 6) {
                        invoke(name, value, extras);
                        return true;
                    }
                    Bundle result = call(name, value, extras);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
        }
    }
}
