/*
 * Drives the app drawer's grid from device settings: column count, cell height, color mode,
 * background alpha and the letter fast scroller. It reads these values from DeviceConfig and
 * AllAppsSettingHelper when the fragment and its view are created. It then re-reads them when
 * device profile callbacks or EventBus messages report a change. Listener and bus registration
 * made in onCreate are undone in onDestroy, so the fragment only reacts while it is alive.
 */
package com.miui.home.launcher.allapps.category.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.DeviceProfile;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.common.ScreenOrientationChanged;
import com.miui.home.launcher.common.ScreenSizeChanged;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.launcher.common.messages.DrawerCellsColumnsChanged;
import com.miui.home.launcher.common.messages.ScreenCellsChanged;
import com.miui.home.launcher.view.LetterRecyclerViewFastScroller;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawerAppsListFragment extends AppsListFragment implements DeviceProfile.OnDeviceProfileChangeListener {

    /**
     * refreshSpanCount reports whether the column count changed; the app list is rebuilt only
     * then, so repeated change events with the same count cost nothing.
     */
    private void refreshSpanCount() {
        if (mAdapter.refreshSpanCount(DeviceConfig.getCellCountXDrawerMode())) {
            mAppsList.onAppsUpdated(1, Collections.emptyList());
        }
    }

    /**
     * Sets the adapter's cell height first and then rebuilds the recycler view's height cache, so
     * cached row heights match the new size after an orientation or screen size change.
     */
    private void updateCellHeight() {
        mAdapter.setCellHeight(DeviceConfig.getAllAppsCellHeight());
        mRecyclerView.updateHeightCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The column count must be loaded from the context before the adapter reads it, or the
        // first span count would come from whatever DeviceConfig held before.
        DeviceConfig.loadAllAppsCellCountX(getContext());
        mAdapter.refreshSpanCount(DeviceConfig.getCellCountXDrawerMode());
        mLauncher.addOnDeviceProfileChangeListener(this);
        // Greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded by the isRegistered check.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    /**
     * Style comes from the current DeviceConfig color mode and alpha; later changes reach the
     * adapter through updateStyle instead of a new adapter.
     */
    public AllAppsGridAdapter onCreateAdapter(Launcher launcher, AlphabeticalAppsList model) {
        return new AllAppsGridAdapter(launcher, model, DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLauncher.removeOnDeviceProfileChangeListener(this);
        // Unregistering mirrors the guarded registration in onCreate.
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    public void onDeviceProfileChanged(DeviceProfile dp) {
        refreshSpanCount();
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
        // Color mode and alpha changes restyle both the adapter and the recycler view; the
        // scroller key only toggles letter scrolling, and any other key is ignored.
        if (TextUtils.equals(event.getKey(), "color_mode") || TextUtils.equals(event.getKey(), "background_alpha")) {
            mAdapter.updateStyle(DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());
            mRecyclerView.onColorModeChange(DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());
        } else if (TextUtils.equals(event.getKey(), "letter_fast_scroller_enable")) {
            this.mRecyclerView.setLetterScrollerEnable(AllAppsSettingHelper.getInstance().isLetterFastScrollerEnable());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DrawerCellsColumnsChanged event) {
        refreshSpanCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenCellsChanged event) {
        // A change in screen cells runs updatePoolSize before the span count is re-checked.
        updatePoolSize();
        refreshSpanCount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLetterScrollerEnable(AllAppsSettingHelper.getInstance().isLetterFastScrollerEnable());
        LetterRecyclerViewFastScroller fastScroller = view.findViewById(R.id.fast_scroller);
        // The fast scroller view is optional; a layout without R.id.fast_scroller simply skips
        // styling it.
        if (fastScroller != null) {
            fastScroller.setScrollerStyle(DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());
        }
        // Cell height is applied once the view exists, because updateCellHeight also touches
        // mRecyclerView.
        updateCellHeight();
    }
}
