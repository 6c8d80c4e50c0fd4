/*
 * Builds the delete announcement only when get is called. It formats the announce_for_delete
 * resource with the item's own announce text.
 */
package com.miui.home.launcher.uninstall;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemInfo;

import java.util.function.Supplier;

class UninstallController$4 implements Supplier<String> {
    final ItemInfo itemInfo;

    UninstallController$4(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public String get() {
        return Application.getInstance().getString(R.string.announce_for_delete, this.itemInfo.getAnnounceForDelete());
    }
}
