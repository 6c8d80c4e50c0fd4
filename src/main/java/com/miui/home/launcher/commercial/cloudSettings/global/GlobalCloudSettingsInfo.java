/*
 * Holds the global build's cloud-controlled folder switches and exposes them as defaults for
 * recommend, games, tools, user and user-game folders. updateInfo sets a master flag from the
 * control info, then walks the per-folder configs and routes each one to a setter by its tag ID.
 * Each boolean folder query combines its own flag with that master flag. Until updateInfo receives
 * control info whose ads are not closed, all those queries return false, whatever the per-folder
 * defaults. Each setter logs the value it stores.
 */
package com.miui.home.launcher.commercial.cloudSettings.global;

import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsInfo;
import com.miui.home.launcher.common.Utilities;
import com.miui.msa.global.guessyoulike.v1.GlobalCloudAdConfig;
import com.miui.msa.global.guessyoulike.v1.GlobalColudControlInfo;

import java.util.List;

public class GlobalCloudSettingsInfo extends CloudSettingsInfo {
    /**
     * The master switch starts false, which keeps every folder default off until cloud data opens
     * it.
     */
    private boolean mCanFolderSwitchOnAsDefault = false;
    private boolean mIsGameFolderGuessYouLikeAdsOn;
    private boolean mIsGameFolderPreinstallAdsOn;
    private boolean mIsRecommendFolderPreinstallAdOn;
    private boolean mIsRequestWhenClickRefresh = false;
    private boolean mIsToolsFolderSwitchOnAsDefault = true;
    private boolean mIsUserGameFolderGuessYouLikeAdsOn;
    private UserFolderRecommendInfo mUserFolderRecommendInfo;

    /**
     * All per-folder flags begin true. Once the master switch opens, a folder with no matching
     * config keeps its default on.
     */
    public GlobalCloudSettingsInfo() {
        this.mIsGameFolderGuessYouLikeAdsOn = true;
        this.mIsGameFolderPreinstallAdsOn = true;
        this.mIsRecommendFolderPreinstallAdOn = true;
        this.mIsUserGameFolderGuessYouLikeAdsOn = true;
        this.mUserFolderRecommendInfo = new UserFolderRecommendInfo();
    }

    private boolean canFolderSwitchOnAsDefault() {
        return this.mCanFolderSwitchOnAsDefault;
    }

    /**
     * Settings taken from the user-folder config: whether recommended apps show by default
     * (initially off) and the limit count returned by getShowRecommendUserFolderMaxCount
     * (initially 1).
     */
    class UserFolderRecommendInfo {
        private boolean mIsSwitchOnAsDefault = false;
        private int mLimitCount = 1;

        UserFolderRecommendInfo() {
        }

        public boolean isSwitchOnAsDefault() {
            return this.mIsSwitchOnAsDefault;
        }

        public void setSwitchOnAsDefault(boolean isSwitchOnAsDefault) {
            this.mIsSwitchOnAsDefault = isSwitchOnAsDefault;
            MiuiHomeLog.log("CloudSettingsInfo", "mIsSwitchOnAsDefault=" + this.mIsSwitchOnAsDefault);
        }

        public int getLimitCount() {
            return this.mLimitCount;
        }

        /**
         * The count is stored exactly as received, with no range check.
         */
        public void setLimitCount(int limitCount) {
            this.mLimitCount = limitCount;
            MiuiHomeLog.log("CloudSettingsInfo", "mLimitCount=" + this.mLimitCount);
        }
    }

    private void setCanFolderSwitchOnAsDefault(boolean canFolderSwitchOnAsDefault) {
        this.mCanFolderSwitchOnAsDefault = canFolderSwitchOnAsDefault;
        MiuiHomeLog.log("CloudSettingsInfo", "mCanFolderSwitchOnAsDefault=" + this.mCanFolderSwitchOnAsDefault);
    }

    public boolean isRecommendFolderSwitchOnAsDefault() {
        // Gives true when either recommend flag (guess-you-like or preinstall) is on and the
        // master switch is open. For example, guess-you-like off, preinstall on and master on
        // gives true. With the master off it gives false regardless.
        if (!(this.mIsRecommendGuessYouLikeAdsOn || this.mIsRecommendFolderPreinstallAdOn) || !canFolderSwitchOnAsDefault()) {
            return false;
        }
        return true;
    }

    /**
     * Same rule for games folders: either game flag, combined with the master switch.
     */
    public boolean isGamesFolderSwitchOnAsDefault() {
        if (!this.mIsGameFolderGuessYouLikeAdsOn && !this.mIsGameFolderPreinstallAdsOn) {
            return false;
        }
        return canFolderSwitchOnAsDefault();
    }

    public boolean isToolsFolderSwitchOnAsDefault() {
        if (this.mIsToolsFolderSwitchOnAsDefault) {
            return canFolderSwitchOnAsDefault();
        }
        return false;
    }

    /**
     * Reads the nested user-folder switch rather than a top-level flag, then checks the master
     * switch.
     */
    public boolean isUserFolderShowRecommendAppsAsDefault() {
        if (this.mUserFolderRecommendInfo.isSwitchOnAsDefault()) {
            return canFolderSwitchOnAsDefault();
        }
        return false;
    }

    public boolean isGameFolderGuessYouLikeAdsOnAsDefault() {
        if (this.mIsGameFolderGuessYouLikeAdsOn) {
            return canFolderSwitchOnAsDefault();
        }
        return false;
    }

    public boolean isUserGameFolderSwitchOnAsDefault() {
        if (this.mIsUserGameFolderGuessYouLikeAdsOn) {
            return canFolderSwitchOnAsDefault();
        }
        return false;
    }

    public boolean isRecommendFolderGuessYouLikeAdsOnAsDefault() {
        if (this.mIsRecommendGuessYouLikeAdsOn) {
            return canFolderSwitchOnAsDefault();
        }
        return false;
    }

    public int getShowRecommendUserFolderMaxCount() {
        return this.mUserFolderRecommendInfo.getLimitCount();
    }

    @Override
    public boolean isOnlyRequestWhenFolderOpen() {
        return true;
    }

    @Override
    public boolean isRequestWhenClickRefresh() {
        return this.mIsRequestWhenClickRefresh;
    }

    private void setIsRequestWhenClickRefresh(boolean isRequestWhenClickRefresh) {
        this.mIsRequestWhenClickRefresh = isRequestWhenClickRefresh;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsRequestWhenClickRefresh=" + this.mIsRequestWhenClickRefresh);
    }

    @Override
    public boolean isShowXOut() {
        return false;
    }

    @Override
    public long getXOutProtectionInMillis() {
        return 0;
    }

    private void setIsGameFolderGuessYouLikeAdsOn(boolean isGameFolderGuessYouLikeAdsOn) {
        this.mIsGameFolderGuessYouLikeAdsOn = isGameFolderGuessYouLikeAdsOn;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsGameFolderGuessYouLikeAdsOn=" + this.mIsGameFolderGuessYouLikeAdsOn);
    }

    private void setIsGameFolderPreinstallAdsOn(boolean isGameFolderPreinstallAdsOn) {
        this.mIsGameFolderPreinstallAdsOn = isGameFolderPreinstallAdsOn;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsGameFolderPreinstallAdsOn=" + this.mIsGameFolderPreinstallAdsOn);
    }

    private void setIsUserGameFolderGuessYouLikeAdsOn(boolean isUserGameFolderGuessYouLikeAdsOn) {
        this.mIsUserGameFolderGuessYouLikeAdsOn = isUserGameFolderGuessYouLikeAdsOn;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsUserGameFolderGuessYouLikeAdsOn=" + this.mIsUserGameFolderGuessYouLikeAdsOn);
    }

    private void setToolsFolderSwitchOnAsDefault(boolean isToolsFolderSwitchOnAsDefault) {
        this.mIsToolsFolderSwitchOnAsDefault = isToolsFolderSwitchOnAsDefault;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsToolsFolderSwitchOnAsDefault=" + this.mIsToolsFolderSwitchOnAsDefault);
    }

    private void setIsRecommendFolderPreinstallAdOn(boolean isRecommendFolderPreinstallAdOn) {
        this.mIsRecommendFolderPreinstallAdOn = isRecommendFolderPreinstallAdOn;
        MiuiHomeLog.log("CloudSettingsInfo", "mIsRecommendFolderPreinstallAdOn=" + this.mIsRecommendFolderPreinstallAdOn);
    }

    public void updateInfo(GlobalColudControlInfo globalColudControlInfo) {
        // A null info only logs, so the previously stored values stay in effect.
        if (globalColudControlInfo != null) {
            boolean z = false;
            // The close-ad flag is inverted. When isCloseAd is true, the master switch closes and
            // every folder default turns off, even if the per-folder configs below enable them.
            setCanFolderSwitchOnAsDefault(!globalColudControlInfo.isCloseAd());
            // Only the exact string "query" enables requests on refresh clicks. Any other value,
            // including null, turns them off.
            if ("query".equals(globalColudControlInfo.getRefresh())) {
                z = true;
            }
            setIsRequestWhenClickRefresh(z);
            // Per-folder configs are applied after the master switch. The queries combine both
            // values when read, so this order does not change their answers.
            updateEveryFolderInfo(globalColudControlInfo);
            return;
        }
        MiuiHomeLog.log("CloudSettingsInfo", "globalCloudControlInfo is null");
    }

    private void updateEveryFolderInfo(GlobalColudControlInfo cloudControlInfo) {
        List<GlobalCloudAdConfig> configs = cloudControlInfo.getConfigs();
        // Logs the config count, or "null" when the list is absent. A null list leaves every
        // per-folder flag as it was.
        MiuiHomeLog.log("CloudSettingsInfo", "configs=" + (configs == null ? "null" : Integer.valueOf(configs.size())));
        if (configs != null) {
            Utilities.stream(configs).forEach(this::_lambda$updateEveryFolderInfo$0$GlobalCloudSettingsInfo);
        }
    }

    /**
     * Each config is matched by exact tag ID string. Unknown tags are ignored, null entries are
     * logged, and when a tag repeats, whichever config is applied last wins.
     */
    public /* synthetic */ void _lambda$updateEveryFolderInfo$0$GlobalCloudSettingsInfo(GlobalCloudAdConfig config) {
        if (config != null) {
            String tagId = config.getTagId();
            boolean isSwitchOn = !config.isCloseAd();
            // The count is read for every config but used only by the user-folder tag.
            int count = config.getCount();
            if ("1.302.4.1".equals(tagId)) {
                setRecommendFolderGuessYouLikeAdsOn(isSwitchOn);
            } else if ("1.302.4.9".equals(tagId)) {
                setToolsFolderSwitchOnAsDefault(isSwitchOn);
            } else if ("1.302.4.10".equals(tagId)) {
                // This tag is the only one that sets a count as well as the on/off value.
                this.mUserFolderRecommendInfo.setSwitchOnAsDefault(isSwitchOn);
                this.mUserFolderRecommendInfo.setLimitCount(count);
            } else if ("1.302.4.13".equals(tagId)) {
                setIsGameFolderGuessYouLikeAdsOn(isSwitchOn);
            } else if ("1.302.4.12".equals(tagId)) {
                setIsGameFolderPreinstallAdsOn(isSwitchOn);
            } else if ("1.302.4.2".equals(tagId)) {
                setIsRecommendFolderPreinstallAdOn(isSwitchOn);
            } else if ("1.302.4.18".equals(tagId)) {
                setIsUserGameFolderGuessYouLikeAdsOn(isSwitchOn);
            }
        } else {
            MiuiHomeLog.log("CloudSettingsInfo", "GlobalCloudAdConfig is null");
        }
    }
}
