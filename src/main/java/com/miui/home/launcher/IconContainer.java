/*
 * A parent of item icons that can remove one; both update hooks default to doing nothing, and the
 * install hook reports false.
 */
package com.miui.home.launcher;

public interface IconContainer {

    void removeItemIcon(ItemIcon itemIcon);

    default boolean updateIconWhenInstall(ItemInfo updatedItem, ItemInfo installedItem) {
        return false;
    }

    default void updateItemInfo(ItemInfo updatedItem, ItemInfo curItem) {

    }
}
