/*
 * Carries a search bar test response across Parcel boundaries: a style bean, a jump bean, and
 * update, start and end timestamps. Values are set only by the Parcel constructor, which reads
 * them in the same order writeToParcel writes them, and are exposed through read-only getters.
 */
package com.miui.home.launcher;

import android.os.Parcel;
import android.os.Parcelable;

class SearchBarTestResponseBean2 implements Parcelable {
    private long endTime;
    private SearchBarStyleData$SearchBarJumpBean jump;
    private long startTime;
    private SearchBarStyleData$SearchBarStyleBean style;
    private long updateTime;

    /**
     * Leaves both beans null and all three times at 0.
     */
    public SearchBarTestResponseBean2() {
    }

    /**
     * The read order must mirror writeToParcel exactly; swapping any two reads would put the longs
     * in the wrong timestamps or misread the nested beans. Each nested bean is read with its own
     * class's loader so that its creator can be found.
     */
    protected SearchBarTestResponseBean2(Parcel in) {
        this.style = (SearchBarStyleData$SearchBarStyleBean) in.readParcelable(SearchBarStyleData$SearchBarStyleBean.class.getClassLoader());
        this.jump = (SearchBarStyleData$SearchBarJumpBean) in.readParcelable(SearchBarStyleData$SearchBarJumpBean.class.getClassLoader());
        this.updateTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    /**
     * 0 means no file descriptors are among the written values.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.style, flags);
        dest.writeParcelable(this.jump, flags);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    public long getEndTime() {
        return this.endTime;
    }

    public SearchBarStyleData$SearchBarJumpBean getJump() {
        return this.jump;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public SearchBarStyleData$SearchBarStyleBean getStyle() {
        return this.style;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SearchBarTestResponseBean2{");
        sb.append("style=").append(this.style);
        sb.append(", jump=").append(this.jump);
        sb.append(", updateTime=").append(this.updateTime);
        sb.append(", startTime=").append(this.startTime);
        sb.append(", endTime=").append(this.endTime);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Android rebuilds this type from a Parcel through this static CREATOR field.
     */
    public static final Creator<SearchBarTestResponseBean2> CREATOR = new Creator<SearchBarTestResponseBean2>() {
        public SearchBarTestResponseBean2 createFromParcel(Parcel in) {
            return new SearchBarTestResponseBean2(in);
        }

        public SearchBarTestResponseBean2[] newArray(int size) {
            return new SearchBarTestResponseBean2[size];
        }
    };
}
