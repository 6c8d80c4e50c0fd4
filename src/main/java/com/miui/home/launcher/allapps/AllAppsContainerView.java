/*
 * Lays out the app drawer and decides which of three panes is visible: a suggestion mask, the
 * search-result list or the category pages. setup() must run after inflation. It puts in the
 * search fragment, takes that fragment's app list, and wires the search bar, the mask listeners
 * and the Branch guide callback. Whenever the panel is shown, or search results arrive, the pane
 * choice is worked out again from the panel flag, the search input text and whether the app list
 * has a filter. The mask is filled with the apps that spent the most time in the foreground over
 * the past week, read from the system usage statistics.
 */
package com.miui.home.launcher.allapps;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.globallauncher.local.FrequentUsedAppClickListener;
import com.mi.globallauncher.local.FrequentUsedAppInfo;
import com.mi.globallauncher.manager.BranchGuildController;
import com.mi.globallauncher.search.SearchResultMaskView;
import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.search.AllAppsSearchBarController;
import com.miui.home.launcher.allapps.search.AllAppsSearchContainer;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * mAppsRecyclerView is the container view the fragment is placed into. getAppsRecyclerView()
 * returns the fragment's active list instead.
 */
public class AllAppsContainerView extends LinearLayout implements SearchUiResultView {
    private AlphabeticalAppsList mApps;
    private View mAppsRecyclerView;
    private com.miui.home.launcher.allapps.search.AppListSearchFragment mSearchFragment;
    private AllAppsSearchContainer mSearchContainer;
    private SearchResultMaskView mSearchMask;
    private Launcher mLauncher;
    private boolean mSearchPanelShown;
    private AllAppsCategoryContainer mCategoryContainer;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mAppsRecyclerView = findViewById(R.id.apps_list_view);
        this.mSearchContainer = findViewById(R.id.search_container);
        this.mSearchMask = findViewById(R.id.search_mask);
        this.mCategoryContainer = findViewById(R.id.all_apps_category_container);
    }

    /**
     * Order matters here. The fragment has to be committed before its app list is read. The search
     * container has to be set up before getSearchBarController() is used, because that call reads
     * from the container.
     */
    public void setup(Launcher launcher) {
        this.mSearchFragment = new com.miui.home.launcher.allapps.search.AppListSearchFragment();
        // commitNow applies the replacement at once instead of posting it, so the fragment is in
        // place when the next lines run.
        launcher.getSupportFragmentManager().beginTransaction().replace(R.id.apps_list_view, this.mSearchFragment).commitNowAllowingStateLoss();
        this.mApps = this.mSearchFragment.getAppsList();
        this.mSearchContainer.setup(launcher, this);
        this.mSearchFragment.setSearchBarController(getSearchBarController());
        this.mLauncher = launcher;
        // Tapping a hint tag writes the tag into the search field, the same as typing it.
        this.mSearchMask.setSearchHintTagClickListener(tag -> getSearchBarController().getInput().setText(tag));
        // Long clicks on frequent apps do nothing; only plain clicks launch.
        this.mSearchMask.setFrequentUsedAppClickListener(new FrequentUsedAppClickListener() {
            @Override
            public void onAppClick(View v) {
                View parent = (View) v.getParent();
                // Climbs from the tapped cell to the enclosing AdapterView, because only that view
                // can map the cell to its item position.
                while (!(parent instanceof AdapterView)) {
                    parent = (View) parent.getParent();
                }
                AdapterView<?> grid = (AdapterView<?>) parent;
                FrequentUsedAppInfo info = (FrequentUsedAppInfo) grid.getItemAtPosition(grid.getPositionForView(v));
                ((AppInfo) info.getOriginalData()).handleClick(launcher, v);
            }

            @Override
            public void onAppLongClick(View v) {
            }
        });
        // The guide counts as visible only while this drawer is VISIBLE, and it is drawn inside
        // this view. Hiding it turns the search panel on.
        BranchGuildController.getInstance().setLauncherCallBack(new BranchGuildController.LauncherCallBack() {
            @Override
            public boolean appsViewVisibility() {
                return getVisibility() == VISIBLE;
            }

            @Override
            public ViewGroup getGuideContainer() {
                return AllAppsContainerView.this;
            }

            @Override
            public void onGuideHidden() {
                setSearchPanelShown(true);
            }
        });
    }

    public void setSearchPanelShown(boolean shown) {
        this.mSearchPanelShown = shown;
        updateSearchMask();
    }

    /**
     * Exactly one of the three panes ends up visible. If the panel is shown and the input is
     * empty, it is the mask. Otherwise it is the result list while a filter is set, and the
     * categories when no filter is set.
     */
    private void updateSearchMask() {
        boolean showMask = this.mSearchPanelShown && TextUtils.isEmpty(getSearchBarController().getInput().getText());
        if (showMask) {
            // The frequent-app list is rebuilt from usage statistics every time the mask is shown,
            // not cached.
            this.mSearchMask.showSearchMask(getFrequentUsedApps());
        }
        this.mSearchMask.setVisibility(showMask ? VISIBLE : GONE);
        // The search list shows while a query has results to show; otherwise the category pages do.
        this.mAppsRecyclerView.setVisibility(!showMask && this.mApps.hasFilter() ? VISIBLE : GONE);
        this.mCategoryContainer.setVisibility(!showMask && !this.mApps.hasFilter() ? VISIBLE : GONE);
    }

    /**
     * Aggregates usage by package over the last week, keeps store apps with foreground time above
     * zero, and orders them from most to least used. For example, A with 5 minutes and B with 20
     * minutes gives [B, A]. Apps with no usage are left out, so the result can be empty.
     */
    private List<FrequentUsedAppInfo> getFrequentUsedApps() {
        long now = System.currentTimeMillis();
        Map<String, UsageStats> stats = getContext().getSystemService(UsageStatsManager.class).queryAndAggregateUsageStats(now - DateUtils.WEEK_IN_MILLIS, now);
        ArrayList<AppInfo> used = new ArrayList<>();
        for (AppInfo app : this.mLauncher.getAllAppsStore().getApps()) {
            UsageStats usage = stats.get(app.getPackageName());
            if (usage != null && usage.getTotalTimeInForeground() > 0) {
                used.add(app);
            }
        }
        // The comparator compares b against a, which gives descending order. Every stats lookup is
        // non-null here because the loop above kept only apps that had an entry.
        used.sort((a, b) -> Long.compare(stats.get(b.getPackageName()).getTotalTimeInForeground(), stats.get(a.getPackageName()).getTotalTimeInForeground()));
        ArrayList<FrequentUsedAppInfo> result = new ArrayList<>();
        for (AppInfo app : used) {
            result.add(new FrequentUsedAppInfo(String.valueOf(app.getTitle()), app.getIconDrawable(), app.isNewInstalled(), app));
        }
        return result;
    }

    public AlphabeticalAppsList getApps() {
        return this.mApps;
    }

    public RecyclerView getAppsRecyclerView() {
        return this.mSearchFragment.getActiveRecyclerView();
    }

    public AllAppsSearchBarController getSearchBarController() {
        return this.mSearchContainer.getSearchBarController();
    }

    /**
     * The search pane counts as shown whenever a filter list is set, even an empty one.
     */
    public boolean isSearchContainerShow() {
        return this.mApps.hasFilter();
    }

    /**
     * While the result list is visible, the outer container may take the gesture only when the
     * list is already at its top. Otherwise the category container decides.
     */
    public boolean shouldContainerScroll(MotionEvent ev) {
        if (this.mAppsRecyclerView.getVisibility() == VISIBLE) {
            return !getAppsRecyclerView().canScrollVertically(-1);
        }
        return this.mCategoryContainer.shouldContainerScroll(ev);
    }

    @Override
    public void setSearchResult(String lastQuery, ArrayList<ComponentKey> matchingItems) {
        // The mask is worked out again after results arrive, because a result can change the
        // filter state.
        this.mSearchFragment.setSearchResult(lastQuery, matchingItems);
        updateSearchMask();
    }

    public void onResume() {
        // Flag 1 with an empty list rebuilds the rows from the store's current apps.
        this.mApps.onAppsUpdated(1, Collections.emptyList());
        this.mCategoryContainer.onResume();
    }

    public AllAppsCategoryContainer getCategoryContainer() {
        return this.mCategoryContainer;
    }

    public void reset() {
        // The search bar is reset only when a filter is active or text is present, so an idle
        // reset leaves it alone.
        if (this.mApps.hasFilter() || getSearchBarController().getInput().length() > 0) {
            getSearchBarController().reset();
        }
        getAppsRecyclerView().scrollToPosition(0);
        this.mCategoryContainer.resetView();
    }

    // the row of colours to filter the drawer by; it stays gone until colour search fills it
    public View getColorFilterContainerView() {
        return findViewById(R.id.color_filter_container);
    }

    // how far the home search bar moves to lie over the drawer's own search field (layout places, not the slide)
    public float getSearchBarParallax() {
        // For example, a drawer top of 100, a search container top of 40 inside the drawer and a
        // home search bar top of 60 give a parallax of 80.
        return getTop() + this.mSearchContainer.getTop() - this.mLauncher.getSearchBarContainer().getTop();
    }
}
