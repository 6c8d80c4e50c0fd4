// Stands in for the handoff SDK's AIDL interface IRemoteHandoffDeviceCallback (vendor handoff client, com.xiaomi.dist).
package com.xiaomi.dist.handoff;

import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

public interface IRemoteHandoffDeviceCallback extends IInterface {
    void onDeviceOnline(RemoteHandoffDevice device) throws RemoteException;

    void onDeviceOffline(RemoteHandoffDevice device) throws RemoteException;
}
