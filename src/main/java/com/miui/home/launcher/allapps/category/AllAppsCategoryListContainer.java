/*
 * Builds the page list from the app store and the settings, feeds it to a fragment pager adapter
 * hosted in the ViewPager, and mirrors it into a row of title views whose highlight follows the
 * current page. updateCategoryList is the single rebuild path. It runs at inflate, on every store
 * update, on resume and on every category bind call, and each run replaces the whole list and all
 * title views. Page 0 is always the all page or the personal page, so callers that need the main
 * list read index 0, while scroll checks and icon lookups go through the page currently shown.
 */
package com.miui.home.launcher.allapps.category;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.allapps.category.fragment.AppsListFragment;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's pages: all apps (or personal and work apps when a work profile has apps), then each
 * category when categories are on, with a row of page titles above them.
 */
public class AllAppsCategoryListContainer extends LinearLayout implements AllAppsStore.OnUpdateListener {
    /**
     * Negative ids mark the built-in pages, and CategoryAppListFragment chooses its page kind from
     * them.
     */
    public static final int CATEGORY_ID_ALL = -1;
    public static final int CATEGORY_ID_PERSONAL = -2;
    public static final int CATEGORY_ID_WORK = -3;
    private Launcher mLauncher;
    private ViewPager mViewPager;
    private AllAppsCategoryPagerAdapter mPagerAdapter;
    private CategoryTitleAdapter mTitleAdapter;

    public AllAppsCategoryListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mLauncher = Launcher.getLauncher(this);
        this.mViewPager = findViewById(R.id.all_apps_category_pager);
        this.mPagerAdapter = new AllAppsCategoryPagerAdapter(this.mLauncher.getSupportFragmentManager(), this.mViewPager.getId());
        this.mViewPager.setAdapter(this.mPagerAdapter);
        // The title adapter reads the page list back from this container, so it must exist before
        // the first updateCategoryList call.
        this.mTitleAdapter = new CategoryTitleAdapter(this, (ViewGroup) findViewById(R.id.category_title_container));
        this.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted title in step whether the page changed by a swipe or
                // through switchToPage.
                AllAppsCategoryListContainer.this.mTitleAdapter.setSelected(position);
            }
        });
        // The listener is added before the first build, so any store update after this point
        // triggers a rebuild.
        this.mLauncher.getAllAppsStore().addUpdateListener(this);
        updateCategoryList();
    }

    /** The store is refilled after every category change, with the model's category list loaded first. */
    @Override
    public void onAppsUpdated(int flag, List<AppInfo> apps) {
        updateCategoryList();
    }

    private void updateCategoryList() {
        ArrayList<CategoryInfo> categories = new ArrayList<>();
        // Example: with one work app in the store, the list starts with Personal (-2) and Work
        // (-3); without one, it starts with All (-1). When categories are enabled, the model's
        // categories follow in their list order.
        if (hasWorkApps()) {
            categories.add(new CategoryInfo(CATEGORY_ID_PERSONAL, getResources().getString(R.string.all_apps_personal_tab), 0));
            categories.add(new CategoryInfo(CATEGORY_ID_WORK, getResources().getString(R.string.all_apps_work_tab), 0));
        } else {
            categories.add(new CategoryInfo(CATEGORY_ID_ALL, getResources().getString(R.string.all_apps_category_all), 0));
        }
        if (AllAppsSettingHelper.getInstance().isAppCategoryEnable()) {
            categories.addAll(Application.getLauncherApplication().getModel().getAllCategoryList().getCategoryList());
        }
        this.mPagerAdapter.setCategoryList(categories);
        this.mTitleAdapter.notifyDataSetChanged();
        // The title views were just recreated unselected, so the current page's title has to be
        // marked again.
        this.mTitleAdapter.setSelected(this.mViewPager.getCurrentItem());
    }

    private boolean hasWorkApps() {
        for (AppInfo info : this.mLauncher.getAllAppsStore().getApps()) {
            // A single app matching WORK_MATHER is enough to split the first page into personal
            // and work pages.
            if (AllAppsStore.WORK_MATHER.matches(info, info.getComponentName())) {
                return true;
            }
        }
        return false;
    }

    ArrayList<CategoryInfo> getCategoryList() {
        return this.mPagerAdapter.getCategoryList();
    }

    void switchToPage(int position) {
        this.mViewPager.setCurrentItem(position, true);
    }

    private ICategoryView getCurrentCategoryView() {
        return this.mPagerAdapter.getCategoryViewByIndex(this.mViewPager.getCurrentItem());
    }

    /**
     * Page 0 is cast to AppsListFragment to reach its apps list and view. The three getters below
     * return null while this returns null.
     */
    private AppsListFragment getMainPage() {
        return (AppsListFragment) this.mPagerAdapter.getCategoryViewByIndex(0);
    }

    public boolean shouldContainerScroll(MotionEvent event) {
        RecyclerView list = getActiveRecyclerView();
        // The container may take the gesture only when there is no list, or when the current list
        // cannot scroll further toward its top.
        return list == null || !list.canScrollVertically(-1);
    }

    public RecyclerView getAllAppsRecyclerView() {
        return getMainPage() == null ? null : getMainPage().getActiveRecyclerView();
    }

    public View getAllAppsView() {
        return getMainPage() == null ? null : getMainPage().getView();
    }

    public AlphabeticalAppsList getAllAppsAlphabeticalAppsList() {
        return getMainPage() == null ? null : getMainPage().getAppsList();
    }

    public RecyclerView getActiveRecyclerView() {
        ICategoryView view = getCurrentCategoryView();
        return view == null ? null : view.getActiveRecyclerView();
    }

    /** The icon of the given app for the given user that the current page shows, if any. */
    public ShortcutIcon getShowingShortcutIcon(ComponentName cn, int userId) {
        // Apps are matched by component and user id, so the same app in the personal and work
        // profiles is told apart. Only attached children are searched, so an app scrolled off
        // screen gives null.
        RecyclerView list = getActiveRecyclerView();
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ShortcutIcon && child.getTag() instanceof AppInfo) {
                AppInfo info = (AppInfo) child.getTag();
                if (info.getComponentName().equals(cn) && info.user.getIdentifier() == userId) {
                    return (ShortcutIcon) child;
                }
            }
        }
        return null;
    }

    public View getAnimateTarget(DragObject d) {
        ItemInfo info = d.getDragInfo();
        // Only app drags can have a target; any other drag gets null.
        return info instanceof AppInfo ? getShowingShortcutIcon(((AppInfo) info).getComponentName(), info.user.getIdentifier()) : null;
    }

    public int getCurrentPagePosition() {
        return this.mViewPager.getCurrentItem();
    }

    public boolean isInMainPage() {
        // Page 0 is the all page or the personal page.
        return this.mViewPager.getCurrentItem() == 0;
    }

    public int getCategoryCount() {
        return this.mPagerAdapter.getCount();
    }

    public void onResume() {
        updateCategoryList();
    }

    public void resetView() {
        // The current page's list is reset before the jump, because after the jump the current
        // page would be page 0 instead.
        ICategoryView current = getCurrentCategoryView();
        if (current != null) {
            current.resetView();
        }
        this.mViewPager.setCurrentItem(0, false);
    }

    public void onScrollUpEnd() {
        // Unlike resetView, this stays on the current page.
        ICategoryView current = getCurrentCategoryView();
        if (current != null) {
            current.resetView();
        }
    }

    public void onScreenSizeChanged() {
        this.mViewPager.requestLayout();
    }

    public void scrollToWorkPage() {
        int index = this.mPagerAdapter.getPageIndex(CATEGORY_ID_WORK);
        // Nothing happens when there is no work page, as when the store holds no work app.
        if (index >= 0) {
            this.mViewPager.setCurrentItem(index, false);
        }
    }

    /** Shows the first page and brings the app into view there; false when it is not in the drawer. */
    public boolean locateApp(AppInfo info) {
        // The jump comes first so that page 0 is current. If its view is missing, the result is
        // false.
        this.mViewPager.setCurrentItem(0, false);
        ICategoryView main = this.mPagerAdapter.getCategoryViewByIndex(0);
        return main != null && main.locateApp(info);
    }

    /**
     * Every category change, whatever its kind, rebuilds the whole page list.
     */
    public void bindCategoryUpdate(int position) {
        updateCategoryList();
    }

    public void bindCategoryAdded() {
        updateCategoryList();
    }

    public void bindCategoryRemoved() {
        updateCategoryList();
    }

    public void bindCategoryOrderUpdate() {
        updateCategoryList();
    }

    public void bindCategoryNameUpdate() {
        updateCategoryList();
    }
}
