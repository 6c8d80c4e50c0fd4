/*
 * Shows the all-apps list inside a sheet using a fixed color mode and full opacity. On creation it
 * clears the item filter, sets the column count and registers with the shared event bus; onDestroy
 * unregisters it. Orientation and screen-size events reapply the cell height from DeviceConfig,
 * and a "color_mode" settings message restyles both the adapter and the recycler view.
 */
package com.miui.home.launcher.allapps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.category.fragment.AppsListFragment;
import com.miui.home.launcher.common.ScreenOrientationChanged;
import com.miui.home.launcher.common.ScreenSizeChanged;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.launcher.view.LetterRecyclerViewFastScroller;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllAppsSheetFragment extends AppsListFragment {

    public static AllAppsSheetFragment newInstance() {
        return new AllAppsSheetFragment();
    }

    /**
     * Rebinds all items with the new cell height, then refreshes the recycler view's height cache.
     */
    private void updateCellHeight() {
        this.mAdapter.setCellHeight(DeviceConfig.getAllAppsCellHeight());
        this.mRecyclerView.updateHeightCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes a null filter to the list.
        this.mAppsList.updateItemFilter(null);
        int columnCount;
        // Split-select state forces 4 columns; otherwise DeviceConfig.getCellCountX() is used as
        // the column count.
        if (DeviceConfig.isInSplitSelectState()) {
            // In split-select state the grid uses 4 columns, whatever getCellCountX returns.
            columnCount = 4;
        } else {
            columnCount = DeviceConfig.getCellCountX();
        }
        this.mAdapter.refreshSpanCount(columnCount);
        // Checks first because EventBus rejects registering the same subscriber twice.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    public AllAppsGridAdapter onCreateAdapter(Launcher launcher, AlphabeticalAppsList apps) {
        // An alpha of 255 makes the background fully opaque.
        return new AllAppsGridAdapter(launcher, apps, AllAppsSheet.COLOR_MODE, 255);
    }

    @Override
    public void onDestroy() {
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenOrientationChanged event) {
        updateCellHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenSizeChanged event) {
        updateCellHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllAppsSettingChangeMessage event) {
        // Only the "color_mode" key is handled. The new style comes from DeviceConfig, not from
        // the sheet's fixed COLOR_MODE.
        if (TextUtils.equals(event.getKey(), "color_mode")) {
            mAdapter.updateStyle(DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());
            mRecyclerView.onColorModeChange(DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The letter scroller is enabled only when the default locale equals SIMPLIFIED_CHINESE
        // exactly.
        mRecyclerView.setLetterScrollerEnable(Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE));
        LetterRecyclerViewFastScroller scroller = view.findViewById(R.id.fast_scroller);
        if (scroller != null) {
            scroller.setScrollerStyle(AllAppsSheet.COLOR_MODE, 255);
        }
        // Applies the current cell height once the view hierarchy exists.
        updateCellHeight();
    }
}
