/*
 * A shortcut menu entry built from a ShortcutInfoCompat, copying its labels, user, activity and
 * id. The entry is valid only when it has an id. On click it logs the package, id, title and
 * order, records analytics with the order as a string, and hands itself and the clicked view to
 * ShortcutMenuManager to start the shortcut.
 */
package com.miui.home.launcher.shortcuts;

import android.view.View;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.launcher.common.ShortcutInfoCompat;

public class AppShortcutMenuItem extends ShortcutMenuItem {
    private String mId;
    /**
     * The order stays 0 until setOrder is called; it appears only in the log line and the
     * analytics label.
     */
    private int mOrder = 0;

    public AppShortcutMenuItem(ShortcutInfoCompat shortcutInfo) {
        setShortTitle(shortcutInfo.getShortLabel());
        setLongTitle(shortcutInfo.getLongLabel());
        setUserHandle(shortcutInfo.getUserHandle());
        setComponentName(shortcutInfo.getActivity());
        setId(shortcutInfo.getId());
    }

    @Override // com.miui.home.launcher.shortcuts.ShortcutMenuItem
    public boolean isValid() {
        // This keeps the base checks and also rejects an entry whose shortcut id is null.
        return super.isValid() && this.mId != null;
    }

    public String getId() {
        return this.mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public int getOrder() {
        return this.mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public android.view.View.OnClickListener getOnClickListener() {
        // A new listener holding this item is created on each call.
        return new AppShortcutMenuItemClickListener(this);
    }

    void _lambda$getOnClickListener$0$AppShortcutMenuItem(View v) {
        MiuiHomeLog.debug("ShortcutMenu", "click shortcut menu, pkg=" + getPackage() + ", tagId=" + getId() + ", title=" + getShortTitle() + ", order=" + getOrder());
        AnalyticalDataCollector.trackClickShortcutMenuItem(getPackage(), String.valueOf(getOrder()));
        ShortcutMenuManager.getInstance().startShortcut(this, v);
    }
}
