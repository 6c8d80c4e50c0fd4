package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.ShortcutInfo;

import java.util.ArrayList;

public class MultiSelectMonitor {
    private static MultiSelectMonitor sInstance;
    private final ArrayList<ShortcutInfo> mCheckedShortcutInfos = new ArrayList<>();
    private boolean mIsUninstallDialogShowing;

    public static synchronized MultiSelectMonitor getMonitor() {
        if (sInstance == null) {
            sInstance = new MultiSelectMonitor();
        }
        return sInstance;
    }

    public ItemInfo[] getCheckedShortcutInfos() {
        return this.mCheckedShortcutInfos.toArray(new ItemInfo[0]);
    }

    public void onShowOrHideUninstallDialog(boolean isShow) {
        this.mIsUninstallDialogShowing = isShow;
        if (!isShow) {
            this.mCheckedShortcutInfos.clear();
        }
    }
}
