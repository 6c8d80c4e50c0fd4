// Stands in for the handoff SDK's AIDL interface IActiveLocalHandoffTaskListener (vendor handoff client, com.xiaomi.dist).
package com.xiaomi.dist.handoff;

import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

public interface IActiveLocalHandoffTaskListener extends IInterface {
    void onLocalHandoffTaskUpdate(LocalHandoffTask[] taskList) throws RemoteException;
}
