// Stands in for com.android.systemui.fsgesture.TransitionAnimationSpec (vendor SystemUI gesture library): the parcelled
// spec of a gesture transition, a snapshot bitmap and its rectangle; its CREATOR is the split-out
// TransitionAnimationSpecCreator.
package com.android.systemui.fsgesture;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class TransitionAnimationSpec implements Parcelable {
    public static final Parcelable.Creator<TransitionAnimationSpec> CREATOR = new TransitionAnimationSpecCreator();
    public final Bitmap mBitmap;
    public final Rect mRect;

    public TransitionAnimationSpec(Bitmap bitmap, Rect rect) {
        this.mBitmap = bitmap;
        this.mRect = rect;
    }

    TransitionAnimationSpec(Parcel source) {
        this.mBitmap = source.readTypedObject(Bitmap.CREATOR);
        this.mRect = source.readTypedObject(Rect.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedObject(this.mBitmap, flags);
        dest.writeTypedObject(this.mRect, flags);
    }
}
