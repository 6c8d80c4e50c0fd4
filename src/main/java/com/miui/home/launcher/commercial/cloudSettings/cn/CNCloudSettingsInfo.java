/*
 * Cloud settings info with fixed policies for requests and the close button. Its recommend-folder
 * switch follows the two preload values in the cloud control info.
 */
package com.miui.home.launcher.commercial.cloudSettings.cn;

import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsInfo;
import com.miui.msa.internal.preinstall.v2.CNColudControlInfo;

public class CNCloudSettingsInfo extends CloudSettingsInfo {
    /**
     * Seven days, which is 604,800,000 ms.
     */
    private static final long X_OUT_PROTECTION_IN_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    public boolean isRecommendFolderSwitchOnAsDefault() {
        return this.mIsRecommendGuessYouLikeAdsOn;
    }

    public void updateInfo(CNColudControlInfo info) {
        // On when either value is positive: rec 0 with hot 3 turns it on, while both 0 or both
        // negative turn it off.
        setRecommendFolderGuessYouLikeAdsOn(info.getPreloadRecValue() > 0 || info.getPreloadHotValue() > 0);
    }

    @Override
    public long getXOutProtectionInMillis() {
        return X_OUT_PROTECTION_IN_MILLIS;
    }

    @Override
    public boolean isOnlyRequestWhenFolderOpen() {
        return false;
    }

    @Override
    public boolean isRequestWhenClickRefresh() {
        return true;
    }

    @Override
    public boolean isShowXOut() {
        return true;
    }
}
