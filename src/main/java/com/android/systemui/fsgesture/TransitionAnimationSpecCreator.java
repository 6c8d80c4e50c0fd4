/*
 * Parcelable creator for TransitionAnimationSpec. createFromParcel delegates to the spec's Parcel
 * constructor, and newArray returns an array of the requested size whose entries start as null.
 */
package com.android.systemui.fsgesture;

import android.os.Parcel;
import android.os.Parcelable;

class TransitionAnimationSpecCreator implements Parcelable.Creator<TransitionAnimationSpec> {
    @Override // android.os.Parcelable.Creator
    public TransitionAnimationSpec createFromParcel(Parcel source) {
        return new TransitionAnimationSpec(source);
    }

    @Override // android.os.Parcelable.Creator
    public TransitionAnimationSpec[] newArray(int size) {
        return new TransitionAnimationSpec[size];
    }
}
