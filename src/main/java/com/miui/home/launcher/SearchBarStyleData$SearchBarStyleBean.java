/*
 * Carries a search bar style's hint text and hint colour string and moves them through a Parcel.
 * The colour stays text until asked for, when it is parsed with a fallback.
 */
package com.miui.home.launcher;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

class SearchBarStyleData$SearchBarStyleBean implements Parcelable {
    public static final Creator<SearchBarStyleData$SearchBarStyleBean> CREATOR = new Creator<SearchBarStyleData$SearchBarStyleBean>() {
        public SearchBarStyleData$SearchBarStyleBean createFromParcel(Parcel in) {
            return new SearchBarStyleData$SearchBarStyleBean(in);
        }

        public SearchBarStyleData$SearchBarStyleBean[] newArray(int size) {
            return new SearchBarStyleData$SearchBarStyleBean[size];
        }
    };
    private String hint;
    private String hintColor;

    protected SearchBarStyleData$SearchBarStyleBean(Parcel in) {
        // Read order is hint then hintColor and must match writeToParcel.
        this.hint = in.readString();
        this.hintColor = in.readString();
    }

    public String getHint() {
        return this.hint;
    }

    // the colour the style asks for, or the given one when it names none or a bad one
    public int getHintColor(int defColor) {
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name: "#FF0000" gives
            // 0xFFFF0000, while "abc" throws IllegalArgumentException and defColor is returned.
            return TextUtils.isEmpty(this.hintColor) ? defColor : Color.parseColor(this.hintColor);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: hint, then hintColor.
        dest.writeString(this.hint);
        dest.writeString(this.hintColor);
    }
}
