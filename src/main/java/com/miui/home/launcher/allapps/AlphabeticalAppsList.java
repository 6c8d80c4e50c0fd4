/*
 * Builds the drawer rows by adding to the base alphabetical rows an optional edit cell and, during
 * a search, rows from Branch results. Each kind of Branch result replaces its own earlier rows in
 * a shared list, which is sorted by result group and shown only when the Branch client accepts the
 * current query. Every rebuild sends a fresh copy of the rows to the grid adapter when one is set.
 */
package com.miui.home.launcher.allapps;

import android.content.Context;

import com.mi.globallauncher.BranchAdapterItemManager;
import com.mi.globallauncher.BranchClientImplement;
import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.List;

import io.branch.search.BranchAppResult;
import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLinkResult;
import io.branch.search.BranchLocalAppResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;

public class AlphabeticalAppsList extends BaseAlphabeticalAppsList {
    private AllAppsGridAdapter mAdapter;
    /**
     * Branch rows are kept apart from the app rows and added after them only while a filter is
     * active. They are cleared whenever a new filter is set.
     */
    private final ArrayList<AdapterItem> mBranchItems = new ArrayList<>();
    private boolean mEditItemEnable;

    public AlphabeticalAppsList(Context context, AllAppsStore allAppsStore) {
        super(context, allAppsStore);
    }

    /** A category's page ends with a cell that opens the category for editing. */
    public void setEditItemEnable(boolean enable) {
        this.mEditItemEnable = enable;
    }

    public void setAdapter(AllAppsGridAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void setOrderedFilter(ArrayList<ComponentKey> searchResults) {
        // Cleared before the base class rebuilds, so the rows for a new query never show results
        // from the previous one.
        this.mBranchItems.clear();
        super.setOrderedFilter(searchResults);
    }

    public void appendAutoSuggestResult(BranchAutoSuggestResult result) {
        // Drops earlier rows of view type 8192, so a repeat call replaces them instead of
        // stacking. An empty suggestion list simply removes them.
        this.mBranchItems.removeIf(item -> item.viewType == 8192);
        if (!result.getSuggestions().isEmpty()) {
            this.mBranchItems.add(BranchAdapterItemManager.asAutoSuggest(result.getSuggestions(), this.mQuery));
        }
        onBranchItemsChanged();
    }

    public void appendBranchLocalSearchResult(BranchLocalSearchResult result) {
        this.mBranchItems.removeIf(item -> item.viewType == 65536);
        List<BranchLocalAppResult> results = result.getResults();
        for (int i = 0; i < results.size(); i++) {
            // Each local result gets its position i in the result list.
            this.mBranchItems.add(BranchAdapterItemManager.asLocalBranchSearchItem(results.get(i), i));
        }
        onBranchItemsChanged();
    }

    public void appendBranchSearchResult(BranchSearchResult result) {
        // All three row types from earlier results are dropped. The divider is added only when
        // there is at least one result.
        this.mBranchItems.removeIf(item -> item.viewType == 16384 || item.viewType == 4096 || item.viewType == 131072);
        List<BranchAppResult> results = result.getResults();
        if (!results.isEmpty()) {
            this.mBranchItems.add(BranchAdapterItemManager.asSearchResultDivider());
        }
        int index = 0;
        for (BranchAppResult app : results) {
            // Under show-type version 1 each app gives one row. Otherwise each link does, and the
            // index runs across all apps: two apps with 3 and 2 links give rows 0 to 4.
            if (BranchInterface.getCommercialPref().getBranchShowTypeVersion() == 1) {
                this.mBranchItems.add(BranchAdapterItemManager.asBranchSearchItem(app, index++));
            } else {
                for (BranchLinkResult link : app.getLinks()) {
                    this.mBranchItems.add(BranchAdapterItemManager.asBranchSearchItem(link, index++));
                }
            }
        }
        onBranchItemsChanged();
    }

    private void onBranchItemsChanged() {
        // No rebuild happens outside a search or when branchQuery rejects the query; the rows wait
        // for the next rebuild.
        if (hasFilter() && BranchClientImplement.getInstance().branchQuery(this.mQuery)) {
            // List.sort is stable, so rows within one result group keep the order they were added
            // in.
            this.mBranchItems.sort((a, b) -> Integer.compare(a.resultGroup, b.resultGroup));
            onAppsUpdated(1, null);
        }
    }

    @Override
    public void onAppsUpdated(int flag, List<AppInfo> apps) {
        this.mAdapterItems.clear();
        this.mAdapterItems.addAll(buildAdapterItems());
        // The edit cell (view type 64) goes after the alphabetical rows, only outside search and
        // only when enabled.
        if (!hasFilter() && this.mEditItemEnable) {
            this.mAdapterItems.add(AdapterItem.asType(64));
        }
        if (hasFilter() && BranchClientImplement.getInstance().branchAddKeepList(this.mQuery, this.mBranchItems)) {
            this.mAdapterItems.addAll(this.mBranchItems);
        }
        if (this.mAdapter != null) {
            // A copy is sent so later clears of mAdapterItems do not change the list the adapter
            // is diffing.
            this.mAdapter.submitList(new ArrayList<>(this.mAdapterItems), hasFilter());
        }
    }
}
