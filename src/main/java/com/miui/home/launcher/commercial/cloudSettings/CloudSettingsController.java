/*
 * Abstract source of cloud-delivered folder recommendation settings; getInstance returns whatever
 * CloudSettingsControllerInstance.access$100 supplies.
 */
package com.miui.home.launcher.commercial.cloudSettings;

import com.miui.home.launcher.FolderInfo;

public abstract class CloudSettingsController {
    public static CloudSettingsController getInstance() {
        return CloudSettingsControllerInstance.access$100();
    }

    public abstract CloudSettingsInfo getCloudSettingsInfo();

    public abstract boolean isRecommendSwitchOnAsDefault(FolderInfo folderInfo);
}
