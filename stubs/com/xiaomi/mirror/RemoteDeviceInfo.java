// Stands in for the desktop-mirroring service's SDK (com.xiaomi.mirror): a device that can show the mirrored desktop.
package com.xiaomi.mirror;

public class RemoteDeviceInfo {
    public final String id;
    public final String name;
    public final int deviceType;

    public RemoteDeviceInfo(String id, String name, int deviceType) {
        this.id = id;
        this.name = name;
        this.deviceType = deviceType;
    }
}
