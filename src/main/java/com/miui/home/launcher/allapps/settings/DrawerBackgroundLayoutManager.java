/*
 * GridLayoutManager subclass that passes the span count, orientation and reverse flag straight to
 * GridLayoutManager and keeps a reference to its DrawerBackgroundFragment. Its canScrollVertically
 * override always returns false.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

// Grid layout that never scrolls vertically.
class DrawerBackgroundLayoutManager extends GridLayoutManager {
    final DrawerBackgroundFragment mFragment;

    DrawerBackgroundLayoutManager(DrawerBackgroundFragment fragment, Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.mFragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
