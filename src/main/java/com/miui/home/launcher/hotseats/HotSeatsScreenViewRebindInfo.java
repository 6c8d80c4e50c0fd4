/*
 * Declares one callback that rebinds an ItemInfo onto a given ViewGroup.
 */
package com.miui.home.launcher.hotseats;

import android.view.ViewGroup;

import com.miui.home.launcher.ItemInfo;

public interface HotSeatsScreenViewRebindInfo {
    void rebindInfo(ItemInfo info, ViewGroup viewGroup);
}
