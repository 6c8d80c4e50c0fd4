package com.miui.home.launcher.allapps;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.search.AllAppsSearchBarController;
import com.miui.home.launcher.allapps.search.AllAppsSearchContainer;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Collections;

public class AllAppsContainerView extends LinearLayout implements SearchUiResultView {
    private AlphabeticalAppsList mApps;
    private AllAppsGridAdapter mAdapter;
    private RecyclerView mAppsRecyclerView;
    private AllAppsSearchContainer mSearchContainer;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mAppsRecyclerView = findViewById(R.id.apps_list_view);
        this.mSearchContainer = findViewById(R.id.search_container);
    }

    public void setup(Launcher launcher) {
        this.mApps = new AlphabeticalAppsList(launcher, launcher.getAllAppsStore());
        this.mAdapter = new AllAppsGridAdapter(launcher, this.mApps, DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());
        this.mApps.setAdapter(this.mAdapter);
        this.mAdapter.setIconClickListener(launcher);
        DeviceConfig.loadAllAppsCellCountX(launcher);
        this.mAdapter.refreshSpanCount(DeviceConfig.getCellCountXDrawerMode());
        this.mAppsRecyclerView.setLayoutManager(this.mAdapter.getLayoutManager());
        this.mAppsRecyclerView.setAdapter(this.mAdapter);
        this.mSearchContainer.setup(launcher, this);
        this.mAdapter.setSearchBarController(getSearchBarController());
        this.mApps.updateItemFilter(null);
    }

    public AlphabeticalAppsList getApps() {
        return this.mApps;
    }

    public RecyclerView getAppsRecyclerView() {
        return this.mAppsRecyclerView;
    }

    public AllAppsSearchBarController getSearchBarController() {
        return this.mSearchContainer.getSearchBarController();
    }

    public boolean isSearchContainerShow() {
        return this.mApps.hasFilter();
    }

    public boolean shouldContainerScroll(MotionEvent ev) {
        return !this.mAppsRecyclerView.canScrollVertically(-1);
    }

    @Override
    public void setSearchResult(String lastQuery, ArrayList<ComponentKey> matchingItems) {
        if (!TextUtils.isEmpty(lastQuery)) {
            this.mAdapter.setLastSearchQuery(lastQuery);
        }
        this.mApps.setQuery(lastQuery);
        this.mApps.setOrderedFilter(matchingItems);
        this.mAppsRecyclerView.scrollToPosition(0);
        getSearchBarController().handleScrollListener(this.mAppsRecyclerView);
    }

    public void onResume() {
        this.mAdapter.updateStyle(DeviceConfig.getAllAppsColorMode(), DeviceConfig.getAllAppsBackgroundAlpha());
        this.mApps.onAppsUpdated(1, Collections.emptyList());
    }

    public void reset() {
        if (this.mApps.hasFilter() || getSearchBarController().getInput().length() > 0) {
            getSearchBarController().reset();
        }
        this.mAppsRecyclerView.scrollToPosition(0);
    }
}
