/*
 * Declares one method that takes an item position and a Rect of padding.
 */
package com.miui.home.launcher.allapps;

import android.graphics.Rect;

public interface ItemPaddingSetter {
    void setItemPadding(int position, Rect padding);
}
