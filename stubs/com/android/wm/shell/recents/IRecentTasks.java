// Stands in for com.android.wm.shell.recents.IRecentTasks (WM Shell AIDL interface, hosted by SystemUI): the shell binder handed to the launcher in onInitialize.
package com.android.wm.shell.recents;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRecentTasks extends IInterface {
    String DESCRIPTOR = "com.android.wm.shell.recents.IRecentTasks";

    abstract class Stub extends Binder implements IRecentTasks {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRecentTasks asInterface(IBinder binder) {
            // Unlike generated AIDL stubs, a remote binder gives null, not a Proxy.
            return binder == null ? null : (IRecentTasks) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
