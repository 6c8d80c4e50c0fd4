/*
 * A variant of the app shortcut menu for widgets that treats a single item specially. With one
 * item, the first row gets the single-item height and no padding, the maximum height is the
 * single-item dimension, and the lone row gets the single background. With more items, it uses the
 * normal item height, adds widget_shortcut_menu_padding at the top and bottom, and defers to
 * AppShortcutMenu.
 */
package com.miui.home.launcher.shortcuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.launcher.ItemInfo;

import java.util.List;

public class WidgetShortcutMenu extends AppShortcutMenu {
    public WidgetShortcutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // com.miui.home.launcher.shortcuts.AppShortcutMenu
    public int getItemHeight() {
        if (getVisibleItemCount() == 1) {
            // With one visible item, the height comes from the shortcut_menu_item_height dimension
            // rather than from the first view's layout params.
            return getResources().getDimensionPixelSize(R.dimen.shortcut_menu_item_height);
        }
        return super.getItemHeight();
    }

    @Override // com.miui.home.launcher.shortcuts.AppShortcutMenu
    public int getMaxVisualHeight() {
        if (getVisibleItemCount() == 1) {
            // With one visible item, the maximum is a fixed dimension instead of the row height
            // times the orientation count.
            return getResources().getDimensionPixelSize(R.dimen.shortcut_menu_item_height_single);
        }
        return super.getMaxVisualHeight();
    }

    @Override // com.miui.home.launcher.shortcuts.AppShortcutMenu
    public void setBg() {
        if (getVisibleItemCount() == 1) {
            setItemBg(0, R.drawable.shortcut_menu_single_bg);
        } else {
            super.setBg();
        }
    }

    @Override
    public void bindMenu(List<ShortcutMenuItem> shortcutMenuItems, ItemInfo info, boolean canShowAppIcon) {
        // This reads the first pre-inflated container, so at least one must exist or get(0)
        // throws.
        ViewGroup.LayoutParams params = ((IconAndTitleShortcutMenuItemContainer) this.mPreInflateViews.get(0)).getLayoutParams();
        // The choice depends on the size of the incoming list, not on the current visible count.
        // The row height and padding are set before super.bindMenu runs.
        if (shortcutMenuItems.size() == 1) {
            params.height = getResources().getDimensionPixelSize(R.dimen.shortcut_menu_item_height_single);
            setPadding(0, 0, 0, 0);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.shortcut_menu_item_height);
            setPadding(0, getResources().getDimensionPixelSize(R.dimen.widget_shortcut_menu_padding), 0, getResources().getDimensionPixelSize(R.dimen.widget_shortcut_menu_padding));
        }
        super.bindMenu(shortcutMenuItems, info, canShowAppIcon);
    }
}
