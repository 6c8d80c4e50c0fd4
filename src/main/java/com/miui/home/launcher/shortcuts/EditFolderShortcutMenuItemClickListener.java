/*
 * A single shared click listener that passes each clicked view to a static
 * EditFolderShortcutMenuItem handler.
 */
package com.miui.home.launcher.shortcuts;

import android.view.View;

public final class EditFolderShortcutMenuItemClickListener implements View.OnClickListener {
    /**
     * The class has no fields, so one instance serves every view, and the private constructor
     * keeps it the only instance.
     */
    public static final EditFolderShortcutMenuItemClickListener INSTANCE = new EditFolderShortcutMenuItemClickListener();

    private EditFolderShortcutMenuItemClickListener() {
    }

    @Override
    public final void onClick(View view) {
        SystemShortcutMenuItem.EditFolderShortcutMenuItem._lambda$getOnClickListener$0(view);
    }
}
