/*
 * Adapter that ties a ProgressShortcutIcon to the no-word icon adapter for its item icon;
 * changeViewAlpha is left empty, so this override changes no alpha.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.util.noword.NoWordItemIconAdapter;

class ProgressShortcutIcon$2 extends NoWordItemIconAdapter {
    final com.miui.home.launcher.ProgressShortcutIcon progressShortcutIcon;

    ProgressShortcutIcon$2(com.miui.home.launcher.ProgressShortcutIcon shortcutIcon, com.miui.home.launcher.ItemIcon itemIcon) {
        super(itemIcon);
        this.progressShortcutIcon = shortcutIcon;
    }

    public void changeViewAlpha(boolean editMode) {
    }
}
