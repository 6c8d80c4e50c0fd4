/*
 * Carries one target URI string for the search bar, parcelled as a single string.
 */
package com.miui.home.launcher;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

class SearchBarStyleData$SearchBarJumpBean implements Parcelable {
    public static final Creator<SearchBarStyleData$SearchBarJumpBean> CREATOR = new Creator<SearchBarStyleData$SearchBarJumpBean>() {
        public SearchBarStyleData$SearchBarJumpBean createFromParcel(Parcel in) {
            return new SearchBarStyleData$SearchBarJumpBean(in);
        }

        public SearchBarStyleData$SearchBarJumpBean[] newArray(int size) {
            return new SearchBarStyleData$SearchBarJumpBean[size];
        }
    };
    private String uri;

    protected SearchBarStyleData$SearchBarJumpBean(Parcel in) {
        // Reads the only field; writeToParcel must write it the same way so the two stay matched.
        this.uri = in.readString();
    }

    public Uri getUri() {
        // Null or empty text gives null instead of a Uri; any other text is passed to Uri.parse
        // unchecked.
        return TextUtils.isEmpty(this.uri) ? null : Uri.parse(this.uri);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
    }
}
