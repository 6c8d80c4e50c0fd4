/*
 * A Parcelable creator that rebuilds SearchBarStyleData$SearchBarTestResponseBean instances
 * through their Parcel constructor and gives typed arrays of that class on request.
 */
package com.miui.home.launcher;

import android.os.Parcel;
import android.os.Parcelable;

class SearchBarStyleData$SearchBarTestResponseBean$1 implements Parcelable.Creator<SearchBarStyleData$SearchBarTestResponseBean> {
    public SearchBarStyleData$SearchBarTestResponseBean createFromParcel(Parcel in) {
        return new SearchBarStyleData$SearchBarTestResponseBean(in);
    }

    public SearchBarStyleData$SearchBarTestResponseBean[] newArray(int size) {
        return new SearchBarStyleData$SearchBarTestResponseBean[size];
    }
}
