/*
 * Shows the empty-search mask as a list of up to three sections: search hint tags, frequently used
 * apps and recommended apps, always in that order. showSearchMask stores the apps, clears the old
 * hint tags, rebuilds the section list and, when search is open, starts a local query-hint request
 * with this view as the receiver. The hint result or error later replaces the adapter's tag list
 * and refreshes it. onSearchHintTagClick records an analytics click and passes the tag to the
 * listener set through setSearchHintTagClickListener.
 */
package com.mi.globallauncher.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mi.globallauncher.local.FrequentUsedAppClickListener;
import com.mi.globallauncher.local.FrequentUsedAppInfo;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.view.ReversibleTagGroup;
import com.miui.privacy.track.SensorsAnalyticsCollector;

import io.branch.search.BranchQueryHintRequest;
import io.branch.search.BranchQueryHintResult;
import io.branch.search.BranchSearch;
import io.branch.search.BranchSearchError;
import io.branch.search.IBranchLocalQueryHintEvents;

import java.util.ArrayList;
import java.util.List;

public class SearchResultMaskView extends ListView implements IBranchLocalQueryHintEvents {
    /**
     * Section codes held in SearchMaskItem. TYPE_SEARCH_HINT is also the value sent to analytics
     * for hint shows and clicks.
     */
    public static final int TYPE_SEARCH_HINT = 1;
    public static final int TYPE_FREQUENT_USED_APPS = 2;
    public static final int TYPE_RECOMMEND_APPS = 3;
    private SearchResultMaskAdapter mAdapter;
    private ReversibleTagGroup.OnTagClickListener mSearchHintTagClickListener;
    private boolean mHasFrequentUsedApps;

    public static class SearchMaskItem {
        public int type;

        public SearchMaskItem(int type) {
            this.type = type;
        }
    }

    public interface SearchMaskPermissionListener {
        void onPermissionGuideShow(boolean isShow);
    }

    public interface QuickSearchGuideListener {
    }

    public SearchResultMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new SearchResultMaskAdapter(context);
        // The adapter's tag click listener is built around this view, which ties hint tag clicks
        // back to it.
        mAdapter.setTagClickListener(new SearchResultMaskViewTagClickListener(this));
        setAdapter(mAdapter);
    }

    public void setSearchHintTagClickListener(ReversibleTagGroup.OnTagClickListener listener) {
        mSearchHintTagClickListener = listener;
    }

    public void setFrequentUsedAppClickListener(FrequentUsedAppClickListener listener) {
        mAdapter.setFrequentUsedAppClickListener(listener);
    }

    public void setIsInLightMode(boolean isInLightMode) {
        mAdapter.setIsInLightMode(isInLightMode);
    }

    public void showSearchMask(List<FrequentUsedAppInfo> frequentUsedApps) {
        // A null list and an empty list both count as no apps, and either one leaves out the
        // frequent-apps section.
        mHasFrequentUsedApps = frequentUsedApps != null && !frequentUsedApps.isEmpty();
        mAdapter.setFrequentUsedAppList(frequentUsedApps);
        // Clears tags from an earlier showing before the hint request refills them, so old hints
        // are never shown alongside the new apps.
        mAdapter.setTagList(new ArrayList<>());
        updateItemList();
        // Hints are requested only when search is open and BranchSearch has an instance. Otherwise
        // the hint section stays with an empty tag list.
        if (BranchInterface.branchSearchIns().isBranchOpen() && BranchSearch.getInstance() != null) {
            BranchSearch.getInstance().localQueryHint(BranchQueryHintRequest.create(), this);
        }
    }

    private void updateItemList() {
        List<SearchMaskItem> items = new ArrayList<>();
        // The hint section is always first and always present, even with no tags. For example,
        // with apps but no recommendations the list is [hint, frequent apps].
        items.add(new SearchMaskItem(TYPE_SEARCH_HINT));
        if (mHasFrequentUsedApps) {
            items.add(new SearchMaskItem(TYPE_FREQUENT_USED_APPS));
        }
        // Whether recommendations exist is read from the adapter at this moment, and in this class
        // the list is rebuilt only by showSearchMask.
        if (!mAdapter.isRecommendAppsEmpty()) {
            items.add(new SearchMaskItem(TYPE_RECOMMEND_APPS));
        }
        mAdapter.setItemList(items);
    }

    @Override
    public void onBranchQueryHintResult(BranchQueryHintResult result) {
        // The section list is left alone, because the hint section is always in it. Only the tags
        // change before the refresh.
        mAdapter.setTagList(result.getQueryHints());
        mAdapter.notifyDataSetChanged();
        SensorsAnalyticsCollector.trackBranchHotItemShow(TYPE_SEARCH_HINT);
    }

    @Override
    public void onBranchQueryHintError(BranchSearchError error) {
        // On error the hint section shows no tags rather than stale ones.
        mAdapter.setTagList(new ArrayList<>());
        mAdapter.notifyDataSetChanged();
    }

    void onSearchHintTagClick(String tag) {
        SensorsAnalyticsCollector.trackBranchHotItemClick(TYPE_SEARCH_HINT);
        if (mSearchHintTagClickListener != null) {
            mSearchHintTagClickListener.onTagClick(tag);
        }
    }
}
