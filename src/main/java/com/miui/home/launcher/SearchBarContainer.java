/*
 * Hosts the home-screen SearchBar and keeps its visibility, width and bottom margin in step with
 * the device configuration. It refreshes them on device profile changes, screen size changes and
 * sosc events. setupViews looks up the bar; some methods then use it directly, and others check it
 * for null first. When the window gains focus while the bar is shown and the minus screen is not,
 * a show report is posted after 1000 ms and sent from a background thread; losing focus cancels
 * it. Through EventBus it also handles data being cleared for the search box package.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.anim.AnimatorSetBuilder;
import com.miui.home.launcher.anim.PropertySetter;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.messages.PackageDataClearMessage;
import com.miui.home.launcher.interfaces.EventBusHandlerHolder;
import com.miui.home.recents.anim.ConnectAnimManager;
import com.miui.launcher.R;
import com.miui.launcher.sosc.module.SoscEvent;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBarContainer extends FitSystemWindowView implements DeviceProfile.OnDeviceProfileChangeListener, WallpaperUtils.WallpaperColorChangedListener, EventBusHandlerHolder {
    private Launcher mLauncher;
    private SearchBar mSearchBar;
    /**
     * A single instance is kept so removeCallbacks can cancel the exact runnable that was posted.
     */
    private Runnable mTrackSearchBarShowRunnable = this::trackShow;

    public SearchBarContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mLauncher = Launcher.getLauncher(this);
        this.mLauncher.addOnDeviceProfileChangeListener(this::onDeviceProfileChanged);
    }

    private void refreshSearchBarMarginBottom() {
        ViewGroup.MarginLayoutParams markerLayoutParams = (ViewGroup.MarginLayoutParams) this.mSearchBar.getLayoutParams();
        markerLayoutParams.bottomMargin = DeviceConfig.getSearchBarMarginBottom();
        this.mSearchBar.setLayoutParams(markerLayoutParams);
    }

    public List<Object> getEventBusHandlers() {
        return Collections.singletonList(this);
    }

    public void hideMenu() {
        SearchBar searchBar = this.mSearchBar;
        if (searchBar != null) {
            searchBar.hideMenu();
        }
    }

    public boolean isShowingMenu() {
        SearchBar searchBar = this.mSearchBar;
        if (searchBar != null) {
            return searchBar.isShowingMenu();
        }
        return false;
    }

    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        refreshSearchBarEnable();
        refreshSearchBarMarginBottom();
        refreshSearchBarWidth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageDataClearMessage packageDataClearMessage) {
        // For that package only, each setting is read and passed straight back to its setter.
        if ("com.android.quicksearchbox".equals(packageDataClearMessage.getPackageName())) {
            DeviceConfig.setCurrentThemeSupportSearchBar(getContext(), DeviceConfig.isCurrentThemeSupportSearchBar(getContext()));
            DeviceConfig.setSearchBarSource(getContext(), DeviceConfig.getSearchBarSource(getContext()));
        }
    }

    public void onScreenSizeChanged() {
        refreshSearchBarEnable();
        refreshSearchBarMarginBottom();
        hideMenu();
    }

    @Override
    public void onSoscEvent(SoscEvent soscEvent, SoscEvent soscEvent2) {
        super.onSoscEvent(soscEvent, soscEvent2);
        refreshSearchBarEnable();
        refreshSearchBarMarginBottom();
        refreshSearchBarWidth();
    }

    @Override
    public void onWallpaperColorChanged() {
        this.mSearchBar.onWallpaperColorChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Any pending report is removed before posting, so repeated focus gains never queue
            // more than one.
            removeCallbacks(this.mTrackSearchBarShowRunnable);
            if (this.mSearchBar.isShown() && !this.mLauncher.isMinusScreenShowing()) {
                postDelayed(this.mTrackSearchBarShowRunnable, 1000);
                return;
            }
            return;
        }
        removeCallbacks(this.mTrackSearchBarShowRunnable);
    }

    public void openSearch(String query) {
        if (this.mSearchBar != null) {
            ConnectAnimManager.getInstance().cancelClosingAnim();
            this.mSearchBar.openSearch(query);
        }
    }

    public void refreshSearchBarEnable() {
        Launcher launcher = this.mLauncher;
        // Applies the search bar properties for the current launcher state at once, through the
        // no-animation setter and a fresh builder.
        WorkspaceStateTransitionAnimation.setSearchBarProperty(launcher, launcher.getStateManager().getState(), PropertySetter.NO_ANIM_PROPERTY_SETTER, new AnimatorSetBuilder());
        // The container hides only when config turns the bar off and the launcher is not in drawer
        // mode; INVISIBLE keeps its layout space.
        if (!DeviceConfig.isShowSearchBar() && !this.mLauncher.isDrawerMode()) {
            setVisibility(View.INVISIBLE);
            return;
        }
        refreshSearchBarWidth();
        setVisibility(View.VISIBLE);
    }

    public void refreshSearchBarWidth() {
        int searchBarWidth = DeviceConfig.getSearchBarWidth();
        // A full hotseat widens the bar by the delta, so base 900 with delta 100 gives 1000.
        if (this.mLauncher.getHotSeats() != null && this.mLauncher.getHotSeats().isSeatsFull()) {
            searchBarWidth += DeviceConfig.getSearchBarWidthDelta();
        }
        // A visible bar animates to the new width; a hidden one takes it at once and needs a
        // layout pass.
        if (this.mSearchBar.isShown()) {
            this.mSearchBar.setSearchBarWidthAnim(searchBarWidth);
            return;
        }
        this.mSearchBar.setSearchBarWidth(searchBarWidth);
        this.mSearchBar.requestLayout();
    }

    @Override
    public void setTranslationX(float translationX) {
        // The blur is refreshed after each move so it follows the container's new position.
        super.setTranslationX(translationX);
        SearchBar searchBar = this.mSearchBar;
        if (searchBar != null) {
            searchBar.refreshBlur();
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        SearchBar searchBar = this.mSearchBar;
        if (searchBar != null) {
            searchBar.refreshBlur();
        }
    }

    public void setupViews() {
        this.mSearchBar = (SearchBar) findViewById(R.id.search_bar);
        refreshSearchBarEnable();
        refreshSearchBarMarginBottom();
    }

    public void trackShow() {
        // The report is built on a background thread, so the work runs after this call returns.
        BackgroundThread.post(this::trackSearchBarShow);
    }

    private void trackSearchBarShow() {
        // Visibility and the minus screen are checked again here because state may have changed
        // since the report was posted.
        if (this.mSearchBar.isShown() && !this.mLauncher.isMinusScreenShowing()) {
            int currentScreenIndex = this.mLauncher.getWorkspace().getCurrentScreenIndex();
            int isThemesShow = this.mSearchBar.isThemesShow();
            AnalyticalDataCollector.trackSearchBarShow(currentScreenIndex, isThemesShow);
            // A second report with the same screen index and theme flag is sent when isXiaoaiShow
            // is true.
            if (this.mSearchBar.isXiaoaiShow()) {
                AnalyticalDataCollector.trackSearchBarXiaoAiShow(currentScreenIndex, isThemesShow);
            }
        }
    }
}
