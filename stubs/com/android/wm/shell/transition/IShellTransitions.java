// Stands in for com.android.wm.shell.transition.IShellTransitions (WM Shell AIDL interface, hosted by SystemUI): the shell binder handed to the launcher in onInitialize.
package com.android.wm.shell.transition;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IShellTransitions extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.transition.IShellTransitions";

    abstract class Stub extends Binder implements IShellTransitions {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IShellTransitions asInterface(IBinder binder) {
            // Unlike generated AIDL stubs, a remote binder gives null, not a Proxy.
            return binder == null ? null : (IShellTransitions) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
