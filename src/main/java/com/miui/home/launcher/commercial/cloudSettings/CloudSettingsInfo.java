/*
 * Base type for cloud-driven folder ad settings. Subclasses answer the request-policy and X-out
 * queries. This class keeps the shared recommend-folder guess-you-like flag, which starts on and
 * is logged each time it is set.
 */
package com.miui.home.launcher.commercial.cloudSettings;

import com.miui.home.launcher.MiuiHomeLog;

public abstract class CloudSettingsInfo {
    protected boolean mIsRecommendGuessYouLikeAdsOn = true;

    public abstract long getXOutProtectionInMillis();

    public abstract boolean isOnlyRequestWhenFolderOpen();

    public abstract boolean isRequestWhenClickRefresh();

    public abstract boolean isShowXOut();

    protected void setRecommendFolderGuessYouLikeAdsOn(boolean isRecommendFolderGuessYouLikeAdsOn) {
        this.mIsRecommendGuessYouLikeAdsOn = isRecommendFolderGuessYouLikeAdsOn;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsRecommendGuessYouLikeAdsOn=" + this.mIsRecommendGuessYouLikeAdsOn);
    }
}
