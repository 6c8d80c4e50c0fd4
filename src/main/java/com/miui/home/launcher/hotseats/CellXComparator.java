/*
 * Orders hotseat items by ascending cellX column; Integer.compare keeps large or negative values
 * from overflowing as subtraction could.
 */
package com.miui.home.launcher.hotseats;

import com.miui.home.launcher.ItemInfo;

import java.util.Comparator;

public class CellXComparator implements Comparator<ItemInfo> {
    @Override // java.util.Comparator
    public int compare(ItemInfo info1, ItemInfo info2) {
        return Integer.compare(info1.cellX, info2.cellX);
    }
}
