/*
 * Listener contract with one method for a remote handoff device coming online and one for it going
 * offline.
 */
package com.xiaomi.dist.handoff.system.callback;

import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

public interface RemoteHandoffDeviceCallback {
    void onDeviceOnline(RemoteHandoffDevice device);

    void onDeviceOffline(RemoteHandoffDevice device);
}
