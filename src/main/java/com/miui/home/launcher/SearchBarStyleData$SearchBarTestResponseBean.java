/*
 * Holds the list of dated style entries and picks the one in force at a given time. A missing list
 * yields no entry, and parcelling turns a null list into an empty one.
 */
package com.miui.home.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

class SearchBarStyleData$SearchBarTestResponseBean implements Parcelable {
    public static final Creator<SearchBarStyleData$SearchBarTestResponseBean> CREATOR = new SearchBarStyleData$SearchBarTestResponseBean$1();
    private List<SearchBarTestResponseBean2> data;

    protected SearchBarStyleData$SearchBarTestResponseBean(Parcel in) {
        // Comes back as an empty list when the writer had no data, since writeToParcel never
        // writes null.
        this.data = in.createTypedArrayList(SearchBarTestResponseBean2.CREATOR);
    }

    // the first entry whose window holds now; an end time of 0 means no end
    SearchBarTestResponseBean2 getCurrent(long now) {
        if (this.data == null) {
            return null;
        }
        for (SearchBarTestResponseBean2 bean : this.data) {
            // Window is start-inclusive and end-exclusive: with start 1000 and end 2000, now 1000
            // matches and now 2000 does not. Null entries are skipped, and among overlapping
            // windows list order decides.
            if (bean != null && bean.getStartTime() <= now && (bean.getEndTime() == 0 || now < bean.getEndTime())) {
                return bean;
            }
        }
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Substitutes an empty list so the reader's createTypedArrayList always gets a list.
        dest.writeTypedList(this.data == null ? new ArrayList<>() : this.data);
    }
}
