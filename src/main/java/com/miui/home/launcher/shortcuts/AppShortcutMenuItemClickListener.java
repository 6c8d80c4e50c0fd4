/*
 * Sends clicks on a view to the AppShortcutMenuItem given at construction, which handles them
 * using the clicked view.
 */
package com.miui.home.launcher.shortcuts;

import android.view.View;

public final class AppShortcutMenuItemClickListener implements View.OnClickListener {
    private final AppShortcutMenuItem f$0;

    public AppShortcutMenuItemClickListener(AppShortcutMenuItem appShortcutMenuItem) {
        this.f$0 = appShortcutMenuItem;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$getOnClickListener$0$AppShortcutMenuItem(view);
    }
}
