package com.xiaomi.dist.handoff.system;

import android.os.Handler;

import com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback;
import com.xiaomi.dist.handoff.parcel.HandoffSessionInfo;
import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;
import com.xiaomi.dist.handoff.system.callback.RemoteHandoffDeviceCallback;

/**
 * Adapts binder device events to the app callback, optionally hopping onto a caller-supplied
 * handler.
 */
public class DeviceCallbackInner extends IRemoteHandoffDeviceCallback.Stub {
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
        // Without a handler the app callback runs on the binder thread that delivered the event.
        if (this.mHandler == null) {
            this.mDeviceCallback.onDeviceOffline(offlineDevice);
        } else {
            this.mHandler.post(() -> {
                this.mDeviceCallback.onDeviceOffline(offlineDevice);
            });
        }
    }

    @Override
    public void onDeviceOnline(RemoteHandoffDevice onlineDevice) {
        Log.i("DeviceCallbackInner", "IRemoteHandoffDeviceCallback.onDeviceOnline");
        if (this.mHandler == null) {
            this.mDeviceCallback.onDeviceOnline(onlineDevice);
        } else {
            this.mHandler.post(() -> {
                this.mDeviceCallback.onDeviceOnline(onlineDevice);
            });
        }
    }

    /**
     * The id is stored but not read anywhere in this class.
     */
    void setDeviceCallbackId(int deviceCallbackId) {
        this.mDeviceCallbackId = deviceCallbackId;
    }
}
