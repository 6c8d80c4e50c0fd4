/*
 * Sends clicks to the ShareAppShortcutMenuItem stored at construction, passing the clicked view
 * along.
 */
package com.miui.home.launcher.shortcuts;

import android.view.View;

public final class ShareAppShortcutMenuItemClickListener implements View.OnClickListener {
    private final SystemShortcutMenuItem.ShareAppShortcutMenuItem f$0;

    public ShareAppShortcutMenuItemClickListener(SystemShortcutMenuItem.ShareAppShortcutMenuItem shareAppShortcutMenuItem) {
        this.f$0 = shareAppShortcutMenuItem;
    }

    @Override
    public final void onClick(View view) {
        // Each listener belongs to one item, so attaching it to several views sends all their
        // clicks to that item.
        this.f$0._lambda$getOnClickListener$0$SystemShortcutMenuItem$ShareAppShortcutMenuItem(view);
    }
}
