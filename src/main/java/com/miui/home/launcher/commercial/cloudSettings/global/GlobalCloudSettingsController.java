/*
 * Single global source of folder recommendation defaults, backed by GlobalCloudSettingsInfo.
 * requestCloudSettingsInfo fetches cloud control info through AsyncTaskExecutorHelper and feeds it
 * into that info object. isRecommendSwitchOnAsDefault reads the setting that matches the folder's
 * kind; for user folders it also checks the folder's position among the workspace folders.
 */
package com.miui.home.launcher.commercial.cloudSettings.global;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsInfo;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.msa.global.guessyoulike.v1.GlobalColudControlInfo;
import com.miui.msa.preinstall.v1.GlobalGuessYouLikeAdHelper;

import java.util.ArrayList;
import java.util.List;

public class GlobalCloudSettingsController extends CloudSettingsController {
    private static final GlobalCloudSettingsController INSTANCE = new GlobalCloudSettingsController();
    private final GlobalCloudSettingsInfo mGlobalCloudSettingsInfo = new GlobalCloudSettingsInfo();

    GlobalCloudSettingsController() {
    }

    public static GlobalCloudSettingsController getInstance() {
        return INSTANCE;
    }

    @Override
    public CloudSettingsInfo getCloudSettingsInfo() {
        return this.mGlobalCloudSettingsInfo;
    }

    @Override
    public boolean isRecommendSwitchOnAsDefault(FolderInfo folderInfo) {
        if (folderInfo == null) {
            return false;
        }
        // Kinds are checked in order, so a folder flagged as more than one kind gets the setting
        // of the first match.
        if (folderInfo.isRecommendFolder()) {
            return this.mGlobalCloudSettingsInfo.isRecommendFolderSwitchOnAsDefault();
        }
        if (folderInfo.isGamesFolder()) {
            return this.mGlobalCloudSettingsInfo.isGamesFolderSwitchOnAsDefault();
        }
        if (folderInfo.isUserGameFolder()) {
            return this.mGlobalCloudSettingsInfo.isUserGameFolderSwitchOnAsDefault();
        }
        return isUserFolderSwitchOnAsDefault(folderInfo);
    }

    private boolean isUserFolderSwitchOnAsDefault(FolderInfo folderInfo) {
        Launcher launcher = Application.getLauncher();
        // False when there is no launcher or when the cloud setting for user folders is off.
        if (launcher == null || !this.mGlobalCloudSettingsInfo.isUserFolderShowRecommendAppsAsDefault()) {
            return false;
        }
        List<FolderInfo> userFolders = new ArrayList<>();
        // Scans the workspace screens in index order and each screen's children in child order;
        // that order decides which folders fall within the limit.
        for (int i = 0; i < launcher.getWorkspace().getScreenCount(); i++) {
            CellLayout cellLayout = launcher.getWorkspace().getCellLayout(i);
            for (int j = 0; j < cellLayout.getChildCount(); j++) {
                Object tag = cellLayout.getChildAt(j).getTag();
                // User game folders are not excluded here, so they take up places within the
                // limit.
                if (tag instanceof FolderInfo && !((FolderInfo) tag).isRecommendFolder() && !((FolderInfo) tag).isGamesFolder()) {
                    userFolders.add((FolderInfo) tag);
                }
            }
        }
        // Only the first N gathered folders qualify: with a limit of 2 and folders A, B, C in scan
        // order, C gets false.
        return Utilities.stream(userFolders).limit(this.mGlobalCloudSettingsInfo.getShowRecommendUserFolderMaxCount())
                .anyMatch(new _$$Lambda$GlobalCloudSettingsController$dQcWBQb17UOhRrff0oUmsjva_Ns(folderInfo));
    }

    public void requestCloudSettingsInfo() {
        AsyncTaskExecutorHelper.execParallel(GlobalCloudSettingsController::_lambda$requestCloudSettingsInfo$0,
                this::_lambda$requestCloudSettingsInfo$1$GlobalCloudSettingsController, null);
    }

    /**
     * Its Void argument is ignored; the result goes to the next method, since the two are passed
     * together to execParallel.
     */
    static GlobalColudControlInfo _lambda$requestCloudSettingsInfo$0(Void dummy) {
        return GlobalGuessYouLikeAdHelper.getInstance(Application.getInstance()).getGlobalCloudControlInfo();
    }

    public void _lambda$requestCloudSettingsInfo$1$GlobalCloudSettingsController(GlobalColudControlInfo cloudControlInfo) {
        this.mGlobalCloudSettingsInfo.updateInfo(cloudControlInfo);
    }

    static boolean _lambda$isUserFolderSwitchOnAsDefault$2(FolderInfo folderInfo, FolderInfo other) {
        // Matches by id, so a different FolderInfo object with the same id still counts.
        return folderInfo.id == other.id;
    }
}
