// Stand-in for the global MSA guess-you-like SDK's folder ad record (the fields the launcher reads).
package com.miui.msa.global.guessyoulike.v1;

public class GlobalFolderRecommendAdInfo {
    private String mPackageName;
    private String mTitle;
    private String mIconUri;
    private long mCacheTime;
    private long mEndTimeInMills;
    private long mId;
    private String mTagId;

    public GlobalFolderRecommendAdInfo(long id, String tagId, String packageName, String title, String iconUri, long cacheTime, long endTimeInMills) {
        this.mId = id;
        this.mTagId = tagId;
        this.mPackageName = packageName;
        this.mTitle = title;
        this.mIconUri = iconUri;
        this.mCacheTime = cacheTime;
        this.mEndTimeInMills = endTimeInMills;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getIconUri() {
        return this.mIconUri;
    }

    public long getCacheTime() {
        return this.mCacheTime;
    }

    public long getEndTimeInMills() {
        return this.mEndTimeInMills;
    }

    public long getId() {
        return this.mId;
    }

    public String getTagId() {
        return this.mTagId;
    }
}
