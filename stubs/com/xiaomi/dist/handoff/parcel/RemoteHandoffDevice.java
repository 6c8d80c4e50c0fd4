// Stands in for the handoff SDK's RemoteHandoffDevice parcel (vendor handoff client, com.xiaomi.dist): a nearby device that can take a task.
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteHandoffDevice implements Parcelable {
    public static final Parcelable.Creator<RemoteHandoffDevice> CREATOR = new RemoteHandoffDeviceCreator();
    private final DeviceSummary mDevice;

    RemoteHandoffDevice(Parcel in) {
        mDevice = new DeviceSummary(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        mDevice.writeToParcel(dest);
    }
}
