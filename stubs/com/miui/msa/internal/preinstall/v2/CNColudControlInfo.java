// Stand-in for the MSA ad SDK's cloud-control answer (preload counts of the hot and recommend folders).
package com.miui.msa.internal.preinstall.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class CNColudControlInfo implements Parcelable {
    public static final Parcelable.Creator<CNColudControlInfo> CREATOR = new CNColudControlInfoCreator();
    private int mPreloadHotValue = -1;
    private int mPreloadRecValue = -1;

    public CNColudControlInfo(int preloadHotValue, int preloadRecValue) {
        this.mPreloadHotValue = preloadHotValue;
        this.mPreloadRecValue = preloadRecValue;
    }

    protected CNColudControlInfo(Parcel parcel) {
        this.mPreloadHotValue = parcel.readInt();
        this.mPreloadRecValue = parcel.readInt();
    }

    public int getPreloadHotValue() {
        return this.mPreloadHotValue;
    }

    public int getPreloadRecValue() {
        return this.mPreloadRecValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mPreloadHotValue);
        parcel.writeInt(this.mPreloadRecValue);
    }
}
