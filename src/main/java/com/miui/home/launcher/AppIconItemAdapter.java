/*
 * Wraps an item icon for the base no-word icon adapter and keeps a reference to its app icon;
 * iconView always returns null.
 */
package com.miui.home.launcher;

import android.view.View;

import com.miui.home.launcher.util.noword.NoWordItemIconAdapter;

class AppIconItemAdapter extends NoWordItemIconAdapter {
    final AppIcon appIcon;

    AppIconItemAdapter(AppIcon appIcon, ItemIcon icon) {
        super(icon);
        this.appIcon = appIcon;
    }

    public View iconView() {
        return null;
    }
}
