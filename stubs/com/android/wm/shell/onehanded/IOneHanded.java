// Stands in for com.android.wm.shell.onehanded.IOneHanded (WM Shell AIDL interface, hosted by SystemUI): the shell binder handed to the launcher in onInitialize.
package com.android.wm.shell.onehanded;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOneHanded extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.onehanded.IOneHanded";

    void startOneHanded();

    void stopOneHanded();

    abstract class Stub extends Binder implements IOneHanded {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOneHanded asInterface(IBinder binder) {
            // Unlike generated AIDL stubs, a remote binder gives null, not a Proxy.
            return binder == null ? null : (IOneHanded) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
