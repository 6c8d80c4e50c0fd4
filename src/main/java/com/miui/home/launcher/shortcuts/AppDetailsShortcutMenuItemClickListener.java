/*
 * Forwards each click to the AppDetailsShortcutMenuItem given to the constructor, which handles it
 * together with the clicked view.
 */
package com.miui.home.launcher.shortcuts;

import android.view.View;

public final class AppDetailsShortcutMenuItemClickListener implements View.OnClickListener {
    private final SystemShortcutMenuItem.AppDetailsShortcutMenuItem f$0;

    public AppDetailsShortcutMenuItemClickListener(SystemShortcutMenuItem.AppDetailsShortcutMenuItem appDetailsShortcutMenuItem) {
        this.f$0 = appDetailsShortcutMenuItem;
    }

    @Override
    public final void onClick(View view) {
        // Every view that shares this listener sends its clicks to the same item.
        this.f$0._lambda$getOnClickListener$0$SystemShortcutMenuItem$AppDetailsShortcutMenuItem(view);
    }
}
