/*
 * Search results list built on the drawer's app grid fragment, with its own layout and a reversed
 * layout manager. It starts with an ofEmpty item filter. setSearchResult installs the query and
 * matching keys as an ordered filter and lets the search bar controller rewire scroll listeners.
 * Branch auto-suggest, local and online results are appended to the same list, each followed by a
 * scroll to position 0. While Branch is open, a home key watcher and the commercial event bus
 * dismiss Branch's deep view dialog on home presses or close-all messages.
 */
package com.miui.home.launcher.allapps.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.globallauncher.branchInterface.IHomeKeyWatcher.HomeKeyWatcher;
import com.mi.globallauncher.branchInterface.IHomeKeyWatcher.HomeKeyWatcher.HomePressListener;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.util.CommercialAsyncTaskExecutorHelper;
import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.allapps.SearchUiResultView;
import com.miui.home.launcher.allapps.category.fragment.DrawerAppsListFragment;
import com.miui.home.launcher.common.messages.CloseAllOverLauncherWindowMessage;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.util.ItemInfoMatcher;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppListSearchFragment extends DrawerAppsListFragment implements HomePressListener, SearchUiResultView {

    private HomeKeyWatcher homeWatcherReceiver;
    private AllAppsSearchBarController mSearchBarController;

    protected int getLayoutResourceId() {
        return R.layout.apps_search_list_view_layout;
    }

    @Override
    public RecyclerView getActiveRecyclerView() {
        return mRecyclerView;
    }

    /**
     * No shortcut icon is ever reported as showing for this list.
     */
    protected ShortcutIcon getShowingShortcutIcon(AppInfo info) {
        return null;
    }

    /**
     * Delivered on the main thread by the commercial event bus, which this fragment joins only
     * when Branch is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoSuggestResult(BranchAutoSuggestResult searchResult) {
        mAppsList.appendAutoSuggestResult(searchResult);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Appends Branch local results and jumps back to position 0, as the other result methods do.
     */
    public void onBranchLocalSearchResult(BranchLocalSearchResult searchResult) {
        mAppsList.appendBranchLocalSearchResult(searchResult);
        mRecyclerView.scrollToPosition(0);
    }

    public void onBranchSearchResult(BranchSearchResult searchResult) {
        mAppsList.appendBranchSearchResult(searchResult);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        AnalyticalDataCollector.trackAllAppsClick("search");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reverse layout puts position 0 at the end where layout starts, the position every result
        // update scrolls to.
        mLayoutManager.setReverseLayout(true);
        // The ofEmpty filter is installed before any query, and stays until setSearchResult
        // replaces it.
        mAppsList.updateItemFilter(ItemInfoMatcher.ofEmpty());
        if (BranchInterface.branchSearchIns().isBranchOpen()) {
            homeWatcherReceiver = new HomeKeyWatcher(this);
            homeWatcherReceiver.register(this.getContext());
            // Same double-registration guard as the base class uses for its own bus.
            if (!CommercialAsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
                CommercialAsyncTaskExecutorHelper.getEventBus().register(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs under the same isBranchOpen check as setup; the null check covers a
        // watcher that was never created.
        if (BranchInterface.branchSearchIns().isBranchOpen()) {
            if (CommercialAsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
                CommercialAsyncTaskExecutorHelper.getEventBus().unregister(this);
            }
            if (homeWatcherReceiver != null) {
                homeWatcherReceiver.unRegister(this.getContext());
            }
        }
    }

    public void onHomeKeyPressed() {
        // The launcher is cast to FragmentActivity to reach the fragment manager that holds the
        // deep view dialog.
        BranchInterface.branchSearchIns().hideDeepViewDialog(((FragmentActivity)Application.getLauncher()).getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseAllOverLauncherWindowMessage closeAllOverLauncherWindowMessage) {
        onHomeKeyPressed();
    }

    public void resetView() {
        // Only a list that currently has a filter is reset, by passing a null query and null
        // matches.
        if (mAppsList.hasFilter()) {
            setSearchResult(null, null);
        }
    }

    /**
     * Must be set before setSearchResult for the adapter to receive a controller and for scroll
     * listeners to be rewired.
     */
    public void setSearchBarController(AllAppsSearchBarController controller) {
        mSearchBarController = controller;
    }

    @Override
    public void setSearchResult(String lastQuery, ArrayList<ComponentKey> matchingItems) {
        mAdapter.setLastSearchQuery(lastQuery);
        mAdapter.setSearchBarController(mSearchBarController);
        mAppsList.setQuery(lastQuery);
        mAppsList.setOrderedFilter(matchingItems);
        mRecyclerView.scrollToPosition(0);
        if (mSearchBarController != null) {
            mSearchBarController.handleScrollListener(mRecyclerView);
        }
    }
}
