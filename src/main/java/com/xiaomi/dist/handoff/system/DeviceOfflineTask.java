/*
 * Runnable that captures a DeviceCallbackInner and one RemoteHandoffDevice when built, so the
 * offline notification can be delivered later on whichever thread runs it.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

public final class DeviceOfflineTask implements Runnable {
  private final DeviceCallbackInner inner;
  private final RemoteHandoffDevice device;

  public DeviceOfflineTask(DeviceCallbackInner inner, RemoteHandoffDevice device) {
    this.inner = inner;
    this.device = device;
  }

  @Override
  public final void run() {
    inner._lambda$onDeviceOffline$1$DeviceCallbackInner(device);
  }
}
