// Stands in for com.android.wm.shell.splitscreen.ISplitScreenU (WM Shell AIDL interface, hosted by SystemUI): the shell binder handed to the launcher in onInitialize.
package com.android.wm.shell.splitscreen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISplitScreenU extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.splitscreen.ISplitScreenU";

    abstract class Stub extends Binder implements ISplitScreenU {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISplitScreenU asInterface(IBinder binder) {
            // Unlike generated AIDL stubs, a remote binder gives null, not a Proxy.
            return binder == null ? null : (ISplitScreenU) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
