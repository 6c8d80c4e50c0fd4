/*
 * Search bar view that hosts desktop, drawer and extra layouts and starts the global search
 * activity. After inflation, a long press on the desktop layout opens a settings popup, whose
 * dismiss callback clears mMenu. Each time the window becomes visible, one style update is posted
 * to the view's handler and a transfer-check message goes out on the event bus. The extra layout
 * restyles only when the shared style data reports a change. The width can be set directly or
 * animated, and either way any running width animation is cancelled first.
 */
package com.miui.home.launcher;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.R;

public class SearchBar extends FrameLayout {
    private Launcher mLauncher;
    private SearchBarDesktopLayout mDesktopLayout;
    private SearchBarDrawerLayout mDrawerLayout;
    private android.widget.PopupWindow mMenu;
    private android.animation.ValueAnimator mWidthAnim;
    private SearchBarExtraLayout mExtraLayout;
    private final Runnable mTryUpdateRunnable = new SearchBarTryUpdateRunnable(this);

    public SearchBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mLauncher = Launcher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mDesktopLayout = (SearchBarDesktopLayout) findViewById(R.id.search_bar_desktop_layout);
        this.mDrawerLayout = (SearchBarDrawerLayout) findViewById(R.id.search_bar_drawer_layout);
        this.mExtraLayout = (SearchBarExtraLayout) findViewById(R.id.search_bar_extra_layout);
        // showMenu always returns true, so the long press is consumed and no click follows.
        this.mDesktopLayout.setOnLongClickListener(v -> showMenu());
    }

    private boolean showMenu() {
        // The dismiss callback nulls mMenu, so hideMenu and isShowingMenu only ever see a popup
        // that has not been dismissed.
        SearchBarSettingsWindow menu = SearchBarSettingsWindow.getSettingsWindow(this, () -> this.mMenu = null);
        this.mMenu = menu;
        menu.show();
        return true;
    }

    // the style data may have changed (provider update) or its time window moved on (back to home)
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Removing before posting leaves at most one pending update when visibility flips
            // several times before the update runs.
            removeCallbacks(this.mTryUpdateRunnable);
            post(this.mTryUpdateRunnable);
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.CheckTransferMessage());
        }
    }

    public void doTryUpdate() {
        // tryUpdate reports whether the style data changed, and the extra layout is refreshed only
        // in that case.
        if (SearchBarStyleData.getInstance().tryUpdate()) {
            this.mExtraLayout.refreshStyle();
        }
    }

    public SearchBarDesktopLayout getDesktopLayout() {
        return this.mDesktopLayout;
    }

    public void openSearch(String query) {
        final Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
        intent.setPackage("com.android.quicksearchbox");
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair starts search in a fresh
        // task instead of bringing back an old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null or empty query opens search without any prefilled text.
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra(SearchManager.QUERY, query);
        }
        // The start runs through the launcher's safelyStartActivity, which receives the start
        // action and the intent.
        this.mLauncher.safelyStartActivity(() -> this.mLauncher.startActivity(intent), intent);
    }

    public SearchBarDrawerLayout getDrawerLayout() {
        return this.mDrawerLayout;
    }

    public void hideMenu() {
        if (this.mMenu != null) {
            this.mMenu.dismiss();
        }
    }

    public boolean isShowingMenu() {
        return this.mMenu != null && this.mMenu.isShowing();
    }

    public void onWallpaperColorChanged() {
        // A light wallpaper behind the bar area selects the light background; the extra layout
        // then updates for the same change.
        this.mDesktopLayout.setBackgroundResource(WallpaperUtils.isSearchBarAreaLight() ? R.drawable.search_bar_bg_light : R.drawable.search_bar_bg);
        this.mExtraLayout.onWallpaperColorChanged();
    }

    public void setSearchBarWidth(int width) {
        if (this.mWidthAnim != null) {
            this.mWidthAnim.cancel();
        }
        // No layout is requested here, so the new width takes effect on the next layout pass.
        getLayoutParams().width = width;
    }

    public void setSearchBarWidthAnim(int width) {
        if (this.mWidthAnim != null) {
            this.mWidthAnim.cancel();
        }
        // The animation starts from the current laid-out width, so a cancelled animation continues
        // from where it stopped.
        this.mWidthAnim = android.animation.ValueAnimator.ofInt(getWidth(), width);
        this.mWidthAnim.addUpdateListener(animation -> {
            // Every frame writes the width and requests layout, because changing LayoutParams
            // alone does not remeasure the view.
            getLayoutParams().width = (Integer) animation.getAnimatedValue();
            requestLayout();
        });
        this.mWidthAnim.start();
    }

    // the blur behind the bar samples what lies under it, so a move redraws it
    public void refreshBlur() {
        this.mDesktopLayout.invalidate();
    }

    public int isThemesShow() {
        return DeviceConfig.isCurrentThemeSupportSearchBar(getContext()) ? 1 : 0;
    }

    public boolean isXiaoaiShow() {
        return this.mExtraLayout.isXiaoaiShow();
    }
}
