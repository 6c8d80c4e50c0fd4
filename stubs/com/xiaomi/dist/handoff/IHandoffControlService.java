// Stands in for the handoff SDK's AIDL interface IHandoffControlService (vendor handoff client, com.xiaomi.dist):
// the calls the controller makes on the device's handoff control service. Stub answers in-process binders only.
package com.xiaomi.dist.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.HandoffSessionInfo;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

public interface IHandoffControlService extends IInterface {
    String DESCRIPTOR = "com.xiaomi.dist.handoff.IHandoffControlService";

    void registerActiveLocalHandoffTaskListener(IActiveLocalHandoffTaskListener listener) throws RemoteException;

    void unregisterActiveLocalHandoffTaskListener(IActiveLocalHandoffTaskListener listener) throws RemoteException;

    LocalHandoffTask[] queryActiveLocalHandoffTask() throws RemoteException;

    int registerRemoteHandoffDeviceCallback(HandoffSessionInfo sessionInfo, IRemoteHandoffDeviceCallback callback) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact, so calls from other processes are
     * never dispatched to these methods.
     */
    abstract class Stub extends Binder implements IHandoffControlService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHandoffControlService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHandoffControlService ? (IHandoffControlService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
