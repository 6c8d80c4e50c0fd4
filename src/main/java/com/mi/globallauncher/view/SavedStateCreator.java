package com.mi.globallauncher.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds SavedState from a Parcel through its parcel constructor.
 */
class SavedStateCreator implements Parcelable.Creator<SavedState> {
    @Override
    public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
    }
    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
