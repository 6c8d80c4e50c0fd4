// Stands in for com.android.wm.shell.sosc.ISoScSplitScreen (WM Shell AIDL interface, hosted by SystemUI): the shell binder handed to the launcher in onInitialize.
package com.android.wm.shell.sosc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISoScSplitScreen extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.sosc.ISoScSplitScreen";

    abstract class Stub extends Binder implements ISoScSplitScreen {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISoScSplitScreen asInterface(IBinder binder) {
            // Unlike generated AIDL stubs, a remote binder gives null, not a Proxy.
            return binder == null ? null : (ISoScSplitScreen) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
