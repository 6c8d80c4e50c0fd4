/*
 * A remote shortcut that starts as a loading placeholder: construction stores the shared loading
 * title (also via the database), a default progress icon and an empty intent. isLoading stays true
 * only while the title still equals that loading title.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.view.ViewGroup;

public class CommercialRemoteShortcutInfo extends RemoteShortcutInfo {

    public CommercialRemoteShortcutInfo(int callingPid) {
        super(callingPid);
        initCommercialRemoteShortcutInfo();
    }

    private void initCommercialRemoteShortcutInfo() {
        setTitleAndUpdateDB(DeviceConfig.sRecommendLoadingTitle, Application.getLauncher());
        setIconDrawable(getDefaultProgressIcon(Application.getLauncher()));
        mIntent = new Intent();
    }

    public boolean isLoading() {
        return DeviceConfig.sRecommendLoadingTitle != null
                && DeviceConfig.sRecommendLoadingTitle.equals(getTitle(null));
    }

    @Override
    public void setBuddyIconView(ShortcutIcon icon, ViewGroup itemView) {
        // Stops the loading animation on the previously bound icon before a new one is attached.
        if (mBuddyIconView != null) {
            mBuddyIconView.stopLoading();
        }
        super.setBuddyIconView(icon, itemView);
    }

}
