/*
 * Parcelable creator that rebuilds a RemoteHandoffDevice through its Parcel constructor and
 * allocates arrays of the requested size, with null slots.
 */
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable.Creator;

class RemoteHandoffDeviceCreator implements Creator<RemoteHandoffDevice> {
    @Override
    public RemoteHandoffDevice createFromParcel(Parcel parcel) {
        return new RemoteHandoffDevice(parcel);
    }

    @Override
    public RemoteHandoffDevice[] newArray(int size) {
        return new RemoteHandoffDevice[size];
    }
}
