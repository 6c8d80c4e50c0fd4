/*
 * Tests launcher items, with a component name also passed in. ofCategory matches only AppInfo
 * items whose categories include the given id; ofEmpty matches nothing.
 */
package com.miui.home.launcher.util;

import android.content.ComponentName;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.ItemInfo;

public abstract class ItemInfoMatcher {
    public abstract boolean matches(ItemInfo info, ComponentName cn);

    public static ItemInfoMatcher ofCategory(int categoryId) {
        return new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, ComponentName cn) {
                // The component argument is ignored, and any item that is not an AppInfo fails.
                return (info instanceof AppInfo) && ((AppInfo) info).getCategories().contains(categoryId);
            }
        };
    }

    public static ItemInfoMatcher ofEmpty() {
        return new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, ComponentName cn) {
                return false;
            }
        };
    }
}
