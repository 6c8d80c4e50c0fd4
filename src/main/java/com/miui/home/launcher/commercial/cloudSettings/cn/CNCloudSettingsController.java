/*
 * Supplies cloud settings for the CN controller. A background fetch obtains the control info and
 * stores it in one CNCloudSettingsInfo, which then decides whether recommend or hot folders start
 * with their switches on. Until a fetch returns non-null data, the info object keeps the defaults
 * it was constructed with.
 */
package com.miui.home.launcher.commercial.cloudSettings.cn;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsInfo;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.msa.internal.preinstall.v2.CNColudControlInfo;
import com.miui.msa.internal.preinstall.v2.InternalPreInstallAdHelper;

public class CNCloudSettingsController extends CloudSettingsController {
    private CNCloudSettingsInfo mCNCloudSettingsInfo = new CNCloudSettingsInfo();

    CNCloudSettingsController() {
    }

    public static CNCloudSettingsController getInstance() {
        return CNCloudSettingsController$CNCloudSettingsControllerInstance._access$000();
    }

    public String getCloudSettingsChangedAction() {
        return "miui.intent.action.ad.CN_CLOUD_CONFIG_UPDATING";
    }

    @Override
    public CloudSettingsInfo getCloudSettingsInfo() {
        return this.mCNCloudSettingsInfo;
    }

    /**
     * Gives true only for a non-null folder that is a recommend or hot folder and whose default
     * the cloud info allows. For example, a null folder or a plain user folder gives false
     * whatever the cloud says.
     */
    public boolean isRecommendSwitchOnAsDefault(FolderInfo folderInfo) {
        if (folderInfo == null || (!folderInfo.isRecommendFolder() && !folderInfo.isHotFolder()) || !this.mCNCloudSettingsInfo.isRecommendFolderSwitchOnAsDefault()) {
            return false;
        }
        return true;
    }

    /**
     * Guess-you-like defaults follow exactly the same rule as the recommend switch.
     */
    public boolean isGuessYouLikeAdsOnAsDefault(FolderInfo folderInfo) {
        return isRecommendSwitchOnAsDefault(folderInfo);
    }

    public void requestCloudSettingsInfo() {
        // The first lambda queries the ad helper off the calling path. The second receives that
        // result.
        AsyncTaskExecutorHelper.execParallel(CNCloudSettingsController::_lambda$requestCloudSettingsInfo$0,
                this::_lambda$requestCloudSettingsInfo$1$CNCloudSettingsController, null);
    }

    static /* synthetic */ CNColudControlInfo _lambda$requestCloudSettingsInfo$0(Void dummy) {
        return InternalPreInstallAdHelper.getInstance(Application.getInstance()).getCNColudControl();
    }

    /**
     * A null result leaves the stored info unchanged.
     */
    public void _lambda$requestCloudSettingsInfo$1$CNCloudSettingsController(CNColudControlInfo cloudControlInfo) {
        if (cloudControlInfo != null) {
            this.mCNCloudSettingsInfo.updateInfo(cloudControlInfo);
        }
    }
}
