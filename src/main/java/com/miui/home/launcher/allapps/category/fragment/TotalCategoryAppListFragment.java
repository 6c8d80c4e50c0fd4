/*
 * "All apps" page of the recommend category set. It applies no item matcher and shows its apps
 * through a TotalGridAdapter. While its view exists, the launcher's drawer header elevation
 * controller listens to its scrolling.
 */
package com.miui.home.launcher.allapps.category.fragment;

import android.os.Bundle;
import android.view.View;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.allapps.TotalGridAdapter;
import com.miui.home.launcher.util.ItemInfoMatcher;

public class TotalCategoryAppListFragment extends RecommendCategoryAppListFragment {

    @Override
    protected ItemInfoMatcher getItemInfoMatcher(int categoryIndex) {
        // Returns null rather than a matcher for every category index.
        return null;
    }

    @Override
    public AllAppsGridAdapter onCreateAdapter(Launcher launcher, AlphabeticalAppsList model) {
        return new TotalGridAdapter(launcher, model, DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the controller attached in onViewCreated, so a destroyed view no longer drives
        // the drawer header elevation.
        mRecyclerView.removeOnScrollListener(mLauncher.getDrawerHeaderElevationController());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addOnScrollListener(mLauncher.getDrawerHeaderElevationController());

    }
}
