// Stands in for com.android.wm.shell.splitscreen.ISplitScreenT (WM Shell AIDL interface, hosted by SystemUI): the shell binder handed to the launcher in onInitialize.
package com.android.wm.shell.splitscreen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISplitScreenT extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.splitscreen.ISplitScreenT";

    abstract class Stub extends Binder implements ISplitScreenT {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISplitScreenT asInterface(IBinder binder) {
            // Unlike generated AIDL stubs, a remote binder gives null, not a Proxy.
            return binder == null ? null : (ISplitScreenT) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
