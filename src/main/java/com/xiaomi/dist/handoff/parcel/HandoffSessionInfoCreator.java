/*
 * Parcelable creator that rebuilds a HandoffSessionInfo through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable.Creator;

class HandoffSessionInfoCreator implements Creator<HandoffSessionInfo> {
    @Override
    public HandoffSessionInfo createFromParcel(Parcel parcel) {
        return new HandoffSessionInfo(parcel);
    }

    @Override
    public HandoffSessionInfo[] newArray(int size) {
        return new HandoffSessionInfo[size];
    }
}
