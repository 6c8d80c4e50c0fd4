/*
 * Rebuilds CNColudControlInfo objects from a Parcel by handing the parcel to its parcel
 * constructor, and allocates typed arrays of the requested size for the Parcelable framework.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.Parcel;
import android.os.Parcelable;

class CNColudControlInfoCreator implements Parcelable.Creator<CNColudControlInfo> {
    CNColudControlInfoCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public CNColudControlInfo createFromParcel(Parcel parcel) {
        return new CNColudControlInfo(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public CNColudControlInfo[] newArray(int size) {
        return new CNColudControlInfo[size];
    }
}
