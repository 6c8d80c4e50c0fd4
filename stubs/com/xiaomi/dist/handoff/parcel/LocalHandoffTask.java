// Stands in for the handoff SDK's LocalHandoffTask parcel (vendor handoff client, com.xiaomi.dist): an app task on this device that a nearby device can take over.
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.dist.handoff.AppMeta;

public class LocalHandoffTask implements Parcelable {
    public static final Parcelable.Creator<LocalHandoffTask> CREATOR = new LocalHandoffTaskCreator();
    private final String mLocalDeviceId;
    private final int mTaskId;
    private final String mAppId;
    private final String mTitle;
    private final DeviceSummary mRemoteDevice;
    private final boolean mSupportHandoff;
    private final long mTimestamp;
    private AppMeta mAppMeta;

    public LocalHandoffTask(String localDeviceId, int taskId, String appId, String title, DeviceSummary remoteDevice, boolean supportHandoff, long timestamp) {
        mLocalDeviceId = localDeviceId;
        mTaskId = taskId;
        mAppId = appId;
        mTitle = title;
        mRemoteDevice = remoteDevice;
        mSupportHandoff = supportHandoff;
        mTimestamp = timestamp;
    }

    LocalHandoffTask(Parcel in) {
        this(in.readString(), in.readInt(), in.readString(), in.readString(), new DeviceSummary(in), in.readInt() != 0, in.readLong());
    }

    public void setAppMeta(AppMeta appMeta) {
        mAppMeta = appMeta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLocalDeviceId);
        dest.writeInt(mTaskId);
        dest.writeString(mAppId);
        dest.writeString(mTitle);
        mRemoteDevice.writeToParcel(dest);
        dest.writeInt(mSupportHandoff ? 1 : 0);
        dest.writeLong(mTimestamp);
    }

    public AppMeta getAppMeta() {
        return mAppMeta;
    }
}
