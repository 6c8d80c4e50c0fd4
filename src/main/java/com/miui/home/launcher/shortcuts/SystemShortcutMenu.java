/*
 * The system section of the shortcut menu: one pre-inflated row per registered system item, each
 * row a fixed height with the app menu background.
 */
package com.miui.home.launcher.shortcuts;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.home.R;

public class SystemShortcutMenu extends AutoAddShortcutMenuItemLinearLayout {
    public SystemShortcutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read during inflation, so createAllSystemShortcutMenuItems must have run first or the menu
     * gets no rows.
     */
    protected int getMaxShortcutItemCount() {
        return SystemShortcutMenuItem.getAllSystemShortcutMenuItems().size();
    }

    protected int getShortcutItemLayoutResId() {
        return R.layout.custom_shortcut_menu_item;
    }

    public int getItemHeight() {
        return getResources().getDimensionPixelSize(R.dimen.shortcut_menu_item_height);
    }

    public int getVisualHeight() {
        // Height grows linearly with visible rows: at 48px per row, three rows give 144px.
        return getItemHeight() * getVisibleItemCount();
    }

    public int getMaxVisualHeight() {
        return getItemHeight() * getMaxShortcutItemCount();
    }

    public void setBg() {
        for (int i = 0; i < getVisibleItemCount(); i++) {
            setItemBg(i, R.drawable.shortcut_menu_app_bg);
        }
    }
}
