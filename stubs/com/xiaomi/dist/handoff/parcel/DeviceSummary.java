// Stands in for the handoff SDK's DeviceSummary parcel (vendor handoff client, com.xiaomi.dist): id, type and name of a device.
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;

public class DeviceSummary {
    private final String mDeviceId;
    private final int mDeviceType;
    private final String mDeviceName;

    public DeviceSummary(String deviceId, int deviceType, String deviceName) {
        mDeviceId = deviceId;
        mDeviceType = deviceType;
        mDeviceName = deviceName;
    }

    DeviceSummary(Parcel in) {
        this(in.readString(), in.readInt(), in.readString());
    }

    void writeToParcel(Parcel dest) {
        dest.writeString(mDeviceId);
        dest.writeInt(mDeviceType);
        dest.writeString(mDeviceName);
    }
}
