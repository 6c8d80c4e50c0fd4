/*
 * A text-only menu entry showing the given title with no icon. It is valid for every item and has
 * no click listener.
 */
package com.miui.home.launcher.shortcuts;

import com.miui.home.launcher.ItemInfo;

public class TipMenuItem extends SystemShortcutMenuItem {
    public TipMenuItem(String title) {
        setShortTitle(title);
        setIconDrawable(null);
    }

    public boolean isValid(ItemInfo itemInfo) {
        return true;
    }

    public android.view.View.OnClickListener getOnClickListener() {
        return null;
    }
}
