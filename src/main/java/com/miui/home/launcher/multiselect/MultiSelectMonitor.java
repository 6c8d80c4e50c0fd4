/*
 * Tracks which shortcut icons are checked in multi-select mode, through one lazily created
 * process-wide instance. toggleChecked flips an item in or out, keeps its icon's activated look in
 * step and posts a change event on the event bus. Hiding the uninstall dialog clears every check.
 */
package com.miui.home.launcher.multiselect;

import android.view.View;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.messages.ShortcutIconCheckedChangedMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.LinkedHashMap;

public class MultiSelectMonitor {
    private static MultiSelectMonitor sInstance;
    /**
     * Insertion order keeps checked items in the order they were tapped, and
     * getCheckedShortcutInfos returns them in that order.
     */
    private final LinkedHashMap<ShortcutInfo, View> mCheckedShortcutInfos = new LinkedHashMap<>();

    public static synchronized MultiSelectMonitor getMonitor() {
        if (sInstance == null) {
            sInstance = new MultiSelectMonitor();
        }
        return sInstance;
    }

    public ItemInfo[] getCheckedShortcutInfos() {
        return this.mCheckedShortcutInfos.keySet().toArray(new ItemInfo[0]);
    }

    public void toggleChecked(ShortcutInfo info, View icon) {
        // remove returns the stored view when the item was checked, so one call both unchecks it
        // and decides whether to check it. A second tap on the same item therefore leaves it
        // unchecked.
        if (this.mCheckedShortcutInfos.remove(info) == null) {
            this.mCheckedShortcutInfos.put(info, icon);
        }
        // Activation is read back from the map, so the icon shows the state after the toggle.
        icon.setActivated(this.mCheckedShortcutInfos.containsKey(info));
        AsyncTaskExecutorHelper.getEventBus().post(new ShortcutIconCheckedChangedMessage());
    }

    public void onShowOrHideUninstallDialog(boolean isShow) {
        // Only hiding clears the selection; showing the dialog keeps it.
        if (!isShow) {
            for (View icon : this.mCheckedShortcutInfos.values()) {
                icon.setActivated(false);
            }
            this.mCheckedShortcutInfos.clear();
        }
    }
}
