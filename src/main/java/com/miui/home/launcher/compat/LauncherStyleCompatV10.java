/*
 * Supplies style values with a fixed dialog padding of 1 at top and bottom. Menu item height and
 * title size are read from dimension resources of the held context.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.R;

class LauncherStyleCompatV10 extends LauncherStyleCompat {
    protected Context mContext;

    LauncherStyleCompatV10(Context context) {
        this.mContext = context;
    }

    @Override // com.miui.home.launcher.compat.LauncherStyleCompat
    public int getLauncherDialogPaddingTop() {
        return 1;
    }

    @Override // com.miui.home.launcher.compat.LauncherStyleCompat
    public int getLauncherDialogPaddingBottom() {
        return 1;
    }

    @Override // com.miui.home.launcher.compat.LauncherStyleCompat
    public int getLauncherMenuItemMinHeight() {
        // The resource lookup runs on every call and is not cached. getDimensionPixelSize converts
        // the dimension to a whole pixel count.
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.menu_item_minheight);
    }

    @Override // com.miui.home.launcher.compat.LauncherStyleCompat
    public int getLauncherMenuItemTitleSize() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.menu_item_txt_size);
    }
}
