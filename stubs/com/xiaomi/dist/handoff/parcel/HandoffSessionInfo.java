// Stands in for the handoff SDK's HandoffSessionInfo parcel (vendor handoff client, com.xiaomi.dist): the session a device callback belongs to.
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class HandoffSessionInfo implements Parcelable {
    public static final Parcelable.Creator<HandoffSessionInfo> CREATOR = new HandoffSessionInfoCreator();
    private final String mSessionId;

    HandoffSessionInfo(Parcel in) {
        mSessionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSessionId);
    }
}
