/*
 * A single shared click listener that passes the clicked view to a static handler on
 * UninstallShortcutMenuItem. It keeps no fields, so one instance fits every view.
 */
package com.miui.home.launcher.shortcuts;

import android.view.View;

public final class UninstallShortcutMenuItemClickListener implements View.OnClickListener {
    public static final UninstallShortcutMenuItemClickListener INSTANCE = new UninstallShortcutMenuItemClickListener();

    private UninstallShortcutMenuItemClickListener() {
    }

    @Override
    public final void onClick(View view) {
        UninstallShortcutMenuItem._lambda$getOnClickListener$0(view);
    }
}
