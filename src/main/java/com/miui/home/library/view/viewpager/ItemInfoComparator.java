/*
 * Orders ViewPager items by ascending position; for example, positions 3 and 1 give 2, so 1 sorts
 * first.
 */
package com.miui.home.library.view.viewpager;

import java.util.Comparator;

class ItemInfoComparator implements Comparator<ViewPager.ItemInfo> {
    @Override
    public int compare(ViewPager.ItemInfo lhs, ViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
