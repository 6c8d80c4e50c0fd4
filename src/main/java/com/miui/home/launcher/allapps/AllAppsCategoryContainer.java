/*
 * Switches between two children, a category list at index 0 and a category edit view at index 1,
 * and forwards launcher calls to them. Most queries and bind calls go straight to the list
 * container. Icon, animation and scroll queries answer only while the list is the displayed child,
 * and back presses go to the edit view only while it is shown. Calls that need the list, such as
 * locating an app or resetting, first switch back from editing. Top padding is recomputed on
 * window-inset changes and sosc events so content clears the status bar unless the bottom layout
 * is active.
 */
package com.miui.home.launcher.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutIcon.ShortcutIconContainer;
import com.miui.home.launcher.allapps.category.AllAppsCategoryEditContainer;
import com.miui.home.launcher.allapps.category.AllAppsCategoryListContainer;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.ViewFunctions;
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawableUtils;
import com.miui.home.launcher.util.SoscUtils;
import com.miui.launcher.sosc.interfaces.SoscingView;
import com.miui.launcher.sosc.module.SoscEvent;

import java.util.List;

public class AllAppsCategoryContainer extends ViewSwitcher implements ShortcutIconContainer, SoscingView {
    private AllAppsCategoryEditContainer mEditContainer;
    protected AllAppsCategoryListContainer mListContainer;

    public AllAppsCategoryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These animations play on every change of displayed child made through switchView.
        setInAnimation(context, R.anim.category_switch_in);
        setOutAnimation(context, R.anim.category_switch_out);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up only after inflation, so most methods here assume
        // onFinishInflate has already run.
        this.mListContainer = (AllAppsCategoryListContainer) findViewById(R.id.all_apps_category_list_container);
        this.mEditContainer = (AllAppsCategoryEditContainer) findViewById(R.id.all_apps_category_edit_container);
        // Forward focus to whichever child is currently displayed
        setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // Index 0 is the list and index 1 the edit view; any other index leaves focus on
                // this container.
                if (getDisplayedChild() == 0) {
                    this.mListContainer.requestFocus();
                } else if (getDisplayedChild() == 1) {
                    this.mEditContainer.requestFocus();
                }
            }
        });
    }

    /**
     * The edit view never scrolls the outer container, so false is returned whenever it is
     * displayed.
     */
    public boolean shouldContainerScroll(MotionEvent event) {
        if (getCurrentView() == this.mListContainer) {
            return this.mListContainer.shouldContainerScroll(event);
        }
        return false;
    }

    private void switchView(int index) {
        // Skipping the call when the target child is already displayed keeps the switch animation
        // from running again on the visible view.
        if (getChildAt(index) != getCurrentView()) {
            setDisplayedChild(index);
        }
    }

    public RecyclerView getAllAppsRecyclerView() {
        return this.mListContainer.getAllAppsRecyclerView();
    }

    public View getAllAppsView() {
        return this.mListContainer.getAllAppsView();
    }

    public AlphabeticalAppsList getAllAppsAlphabeticalAppsList() {
        return this.mListContainer.getAllAppsAlphabeticalAppsList();
    }

    /**
     * Returns null while the edit view is displayed, even if the list holds a matching icon.
     */
    public ShortcutIcon getShowingShortcutIcon(ComponentName info, int flags) {
        ShortcutIcon shortcutIcon = null;
        if (getCurrentView() == this.mListContainer) {
            shortcutIcon = this.mListContainer.getShowingShortcutIcon(info, flags);
        }
        return shortcutIcon;
    }

    public int getCurrentPagePosition() {
        return this.mListContainer.getCurrentPagePosition();
    }

    public void onResume() {
        this.mListContainer.onResume();
    }

    /**
     * As with icon lookup, only the list supplies a drop animation target; the edit view yields
     * null.
     */
    public View getAnimateTarget(DragObject d) {
        View animateTarget = null;
        if (getCurrentView() == this.mListContainer) {
            animateTarget = this.mListContainer.getAnimateTarget(d);
        }
        return animateTarget;
    }

    public void scrollToWorkPage() {
        // Unlike the other delegating methods, this one tolerates a missing list container.
        if (this.mListContainer != null) {
            this.mListContainer.scrollToWorkPage();
        }
    }

    public void editCategory(int categoryPosition) {
        // The edit view is filled with the chosen category before it animates in.
        this.mEditContainer.updateCategory(categoryPosition);
        switchView(1);
    }

    public boolean onBackPressed() {
        // Returns false while the list is shown, leaving the back press to the caller.
        if (getCurrentView() == this.mEditContainer) {
            return this.mEditContainer.onBackPressed();
        }
        return false;
    }

    public void switchToList() {
        switchView(0);
    }

    public boolean isInMainPage() {
        return this.mListContainer.isInMainPage();
    }

    public void resetView() {
        // Leave editing first so the reset list is what becomes visible.
        if (getCurrentView() == this.mEditContainer) {
            switchView(0);
        }
        this.mListContainer.resetView();
    }

    public boolean isEditContainerShow() {
        return getCurrentView() == this.mEditContainer;
    }

    public void bindCategoryUpdate(int position) {
        this.mListContainer.bindCategoryUpdate(position);
    }

    public void bindCategoryAdded() {
        this.mListContainer.bindCategoryAdded();
    }

    public void bindCategoryRemoved() {
        this.mListContainer.bindCategoryRemoved();
    }

    public void bindCategoryOrderUpdate() {
        this.mListContainer.bindCategoryOrderUpdate();
    }

    public void bindCategoryNameUpdate() {
        this.mListContainer.bindCategoryNameUpdate();
    }

    public int getCategoryCount() {
        return this.mListContainer.getCategoryCount();
    }

    public void onScrollUpEnd() {
        this.mListContainer.onScrollUpEnd();
    }

    public boolean locateApp(AppInfo info) {
        // An app can only be located in the list, so any edit in progress is abandoned before
        // searching.
        if (getCurrentView() == this.mEditContainer) {
            switchView(0);
        }
        return this.mListContainer.locateApp(info);
    }

    public List<ShortcutIcon> getCurrentShowShortcutIcons() {
        RecyclerView workingView;
        // Icons are gathered from whichever child's active RecyclerView is displayed, so the
        // result changes when the view switches.
        if (getCurrentView() == this.mListContainer) {
            workingView = this.mListContainer.getActiveRecyclerView();
        } else {
            workingView = this.mEditContainer.getActiveRecyclerView();
        }
        return LayerAdaptiveIconDrawableUtils.getAllShortcutIconsFromParent(workingView);
    }

    public void onScreenSizeChanged() {
        this.mListContainer.onScreenSizeChanged();
    }

    public void onSoscEvent(SoscEvent event, SoscEvent nextEvent) {
        // Same padding rule as for inset changes, so a layout switch updates the top gap without
        // waiting for new insets.
        ViewFunctions.setViewPaddingTop(this, getInsetsPaddingTop());
    }

    public boolean onInterceptSoscEvent(SoscEvent event, SoscEvent nextEvent) {
        // Sosc events are never consumed here.
        return false;
    }

    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        ViewFunctions.setViewPaddingTop(this, getInsetsPaddingTop());
        return super.onApplyWindowInsets(insets);
    }

    private int getInsetsPaddingTop() {
        // In the bottom layout only the fixed dimension is used; otherwise the status bar height
        // is added, for example 80 px plus 40 px gives 120 px.
        if (SoscUtils.isBottomLayout()) {
            return getResources().getDimensionPixelSize(2131165299);
        }
        return Utilities.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(2131165299);
    }
}
