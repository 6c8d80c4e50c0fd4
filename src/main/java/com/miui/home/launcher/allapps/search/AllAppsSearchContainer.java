/*
 * Connects the drawer's search field to the apps view, and setup must run before anything else.
 * setup stores the apps view and initializes the shared AllAppsSearchBarController with a
 * SearchAlgorithm over the launcher's app store, the input field and this container. The
 * controller then calls back through the Callbacks methods. Plain app matches replace the apps
 * view's search result, while the three Branch result kinds are appended to its apps list. Focus
 * changes on the input reach the controller through onSearchFocusChange.
 */
package com.miui.home.launcher.allapps.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.ExtendedEditText;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.AllAppsContainerView;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;

public class AllAppsSearchContainer extends LinearLayout implements AllAppsSearchBarController.Callbacks {
    /**
     * Created with the view, so getSearchBarController hands out a controller even before setup,
     * though only setup initializes it.
     */
    private final AllAppsSearchBarController mSearchBarController = new AllAppsSearchBarController();
    /**
     * Null until setup, and every callback below dereferences it, so none of them may be called
     * earlier.
     */
    private AllAppsContainerView mAppsView;

    public AllAppsSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher, AllAppsContainerView appsView) {
        this.mAppsView = appsView;
        ExtendedEditText input = findViewById(R.id.search_input);
        this.mSearchBarController.initialize(new SearchAlgorithm(launcher.getAllAppsStore()), input, launcher, this);
        this.mSearchBarController.updateSearchHint(true);
        input.setOnFocusChangeListener(new AllAppsSearchContainerFocusListener(this));
    }

    public void onSearchFocusChange(View view, boolean hasFocus) {
        this.mSearchBarController.onFocusChange(view, hasFocus);
    }

    public AllAppsSearchBarController getSearchBarController() {
        return this.mSearchBarController;
    }

    @Override
    public void clearSearchResult() {
        // A null query and a null result together tell the apps view that no search is active.
        this.mAppsView.setSearchResult(null, null);
    }

    @Override
    public void showSearchPanel() {
        // Scrolling to the top before showing the panel makes it open on its first rows rather
        // than where the drawer list was left.
        this.mAppsView.getAppsRecyclerView().scrollToPosition(0);
        this.mAppsView.setSearchPanelShown(true);
    }

    @Override
    public void hideSearchPanel() {
        // Focus is dropped before the panel hides, so the input does not keep focus once hidden.
        clearFocus();
        this.mAppsView.setSearchPanelShown(false);
    }

    @Override
    public void resetCategoryContainerVisible() {
        this.mAppsView.getCategoryContainer().setVisibility(VISIBLE);
    }

    @Override
    public void onSearchResult(String query, ArrayList<ComponentKey> result) {
        this.mAppsView.setSearchResult(query, result);
    }

    @Override
    public void onAutoSuggestResult(BranchAutoSuggestResult autoSuggestResult) {
        // Branch results are appended rather than set, so they follow whatever onSearchResult last
        // put in place.
        this.mAppsView.getApps().appendAutoSuggestResult(autoSuggestResult);
    }

    @Override
    public void onBranchSearchResult(BranchSearchResult branchSearchResult) {
        this.mAppsView.getApps().appendBranchSearchResult(branchSearchResult);
    }

    @Override
    public void onBranchLocalSearchResult(BranchLocalSearchResult branchLocalSearchResult) {
        this.mAppsView.getApps().appendBranchLocalSearchResult(branchLocalSearchResult);
    }
}
