/*
 * Flattens either of two ad SDK records, global or internal, into one holder of package name,
 * title, icon URI, cache time, end time, id and tag id, and keeps the source record as untyped
 * data for callers that need it.
 */
package com.miui.home.launcher.commercial.recommend;

import com.miui.msa.global.guessyoulike.v1.GlobalFolderRecommendAdInfo;
import com.miui.msa.internal.preinstall.v2.FolderRecommendAdInfo;

public class RecommendInfo {
    private long mCacheTime;
    private Object mData;
    private long mEndTimeInMills;
    private String mIconUri;
    private String mId;
    private String mPackageName;
    private String mTagId;
    private String mTitle;

    public RecommendInfo(GlobalFolderRecommendAdInfo info) {
        this.mPackageName = info.getPackageName();
        this.mTitle = info.getTitle();
        this.mIconUri = info.getIconUri();
        this.mCacheTime = info.getCacheTime();
        this.mEndTimeInMills = info.getEndTimeInMills();
        // Appending an empty string turns the id into text whatever its type, so getId always
        // returns a String; a numeric 12 becomes "12".
        this.mId = info.getId() + "";
        this.mTagId = info.getTagId() + "";
        // getData returns this source record, so callers must check which of the two types it is
        // before casting.
        this.mData = info;
    }

    public RecommendInfo(FolderRecommendAdInfo info) {
        this.mPackageName = info.getPackageName();
        this.mTitle = info.getTitle();
        this.mIconUri = info.getIconUri();
        this.mCacheTime = info.getCacheTime();
        this.mEndTimeInMills = info.getEndTimeInMills();
        this.mId = info.getId() + "";
        this.mTagId = info.getTagId() + "";
        this.mData = info;
    }

    public long getCacheTime() {
        return this.mCacheTime;
    }

    public Object getData() {
        return this.mData;
    }

    public long getEndTimeInMills() {
        return this.mEndTimeInMills;
    }

    public String getIconUri() {
        return this.mIconUri;
    }

    public String getId() {
        return this.mId;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public String getTagId() {
        return this.mTagId;
    }

    public String getTitle() {
        return this.mTitle;
    }
}
