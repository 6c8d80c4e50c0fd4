/*
 * Bridges device online and offline events arriving over Binder to an app-side
 * RemoteHandoffDeviceCallback. Each event is either handed to the callback immediately or posted
 * as a task to the given Handler, which makes the callback run on that handler's thread. The
 * object also carries the HandoffSessionInfo it was created for and a callback id assigned after
 * construction.
 */
package com.xiaomi.dist.handoff.system;

import android.os.Handler;

import com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback$Stub;
import com.xiaomi.dist.handoff.parcel.HandoffSessionInfo;
import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;
import com.xiaomi.dist.handoff.system.callback.RemoteHandoffDeviceCallback;

public class DeviceCallbackInner extends IRemoteHandoffDeviceCallback$Stub {
    private RemoteHandoffDeviceCallback mDeviceCallback;
    private int mDeviceCallbackId;
    private Handler mHandler;
    private HandoffSessionInfo mSessionInfo;

    public DeviceCallbackInner(RemoteHandoffDeviceCallback callback, Handler handler, HandoffSessionInfo sessionInfo) {
        this.mDeviceCallback = callback;
        this.mHandler = handler;
        this.mSessionInfo = sessionInfo;
    }

    HandoffSessionInfo getSessionInfo() {
        return this.mSessionInfo;
    }

    @Override
    public void onDeviceOffline(RemoteHandoffDevice offlineDevice) {
        Log.i("DeviceCallbackInner", "IRemoteHandoffDeviceCallback.onDeviceOffline");
        // With no handler, the callback runs on the Binder thread that delivered the transaction
        // rather than on a chosen one.
        if (this.mHandler == null) {
            this.mDeviceCallback.onDeviceOffline(offlineDevice);
        } else {
            this.mHandler.post(new DeviceOfflineTask(this, offlineDevice));
        }
    }

    @Override
    public void onDeviceOnline(RemoteHandoffDevice onlineDevice) {
        Log.i("DeviceCallbackInner", "IRemoteHandoffDeviceCallback.onDeviceOnline");
        if (this.mHandler == null) {
            this.mDeviceCallback.onDeviceOnline(onlineDevice);
        } else {
            this.mHandler.post(new DeviceOnlineTask(this, onlineDevice));
        }
    }

    /**
     * Forwards straight to the wrapped callback, with no thread switch of its own.
     */
    final void _lambda$onDeviceOnline$0$DeviceCallbackInner(RemoteHandoffDevice onlineDevice) {
        this.mDeviceCallback.onDeviceOnline(onlineDevice);
    }

    final void _lambda$onDeviceOffline$1$DeviceCallbackInner(RemoteHandoffDevice offlineDevice) {
        this.mDeviceCallback.onDeviceOffline(offlineDevice);
    }

    /**
     * Not set by the constructor, so it stays 0 until this is called.
     */
    void setDeviceCallbackId(int deviceCallbackId) {
        this.mDeviceCallbackId = deviceCallbackId;
    }
}
