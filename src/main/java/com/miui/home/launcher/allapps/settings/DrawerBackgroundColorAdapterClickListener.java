/*
 * Click listener that fixes an AllAppsColorMode and an adapter position at construction. On each
 * click, it passes both, plus the clicked view, to DrawerBackgroundColorAdapter.onModeClick, so
 * one adapter method serves rows with different modes.
 */
package com.miui.home.launcher.allapps.settings;

import android.view.View;


import com.miui.home.launcher.allapps.AllAppsColorMode;

public final class DrawerBackgroundColorAdapterClickListener implements View.OnClickListener {
    private final DrawerBackgroundColorAdapter mAdapter;
    private final AllAppsColorMode mMode;
    private final int mPosition;

    public DrawerBackgroundColorAdapterClickListener(DrawerBackgroundColorAdapter drawerBackgroundColorAdapter, AllAppsColorMode allAppsColorMode, int i) {
        this.mAdapter = drawerBackgroundColorAdapter;
        this.mMode = allAppsColorMode;
        this.mPosition = i;
    }

    @Override
    public final void onClick(View view) {
        this.mAdapter.onModeClick(this.mMode, this.mPosition, view);
    }
}
