/*
 * Parcelable creator that rebuilds a LocalHandoffTask through its Parcel constructor and allocates
 * task arrays of a given size during unmarshalling.
 */
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable.Creator;

class LocalHandoffTaskCreator implements Creator<LocalHandoffTask> {
    @Override
    public LocalHandoffTask createFromParcel(Parcel parcel) {
        return new LocalHandoffTask(parcel);
    }

    @Override
    public LocalHandoffTask[] newArray(int size) {
        return new LocalHandoffTask[size];
    }
}
