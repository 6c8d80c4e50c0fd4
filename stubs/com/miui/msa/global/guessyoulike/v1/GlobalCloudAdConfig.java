// Stand-in for the global MSA guess-you-like SDK's per-tag cloud ad config (tag id, close flag, count).
package com.miui.msa.global.guessyoulike.v1;

import java.io.Serializable;

public class GlobalCloudAdConfig implements Serializable {
    private final String mTagId;
    private final boolean mCloseAd;
    private final int mCount;

    public GlobalCloudAdConfig(String tagId, boolean closeAd, int count) {
        this.mTagId = tagId;
        this.mCloseAd = closeAd;
        this.mCount = count;
    }

    public String getTagId() {
        return this.mTagId;
    }

    public boolean isCloseAd() {
        return this.mCloseAd;
    }

    public int getCount() {
        return this.mCount;
    }
}
