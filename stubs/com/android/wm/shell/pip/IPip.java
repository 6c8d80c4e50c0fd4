// Stands in for com.android.wm.shell.pip.IPip (WM Shell AIDL interface, hosted by SystemUI): the shell binder handed to the launcher in onInitialize.
package com.android.wm.shell.pip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPip extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.pip.IPip";

    abstract class Stub extends Binder implements IPip {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPip asInterface(IBinder binder) {
            // Unlike generated AIDL, a remote binder gives null, not a Proxy.
            return binder == null ? null : (IPip) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
