/*
 * Connects the all-apps search input to a SearchAlgorithm and a Callbacks receiver. initialize
 * must run first, since every other method uses the input, clear button, launcher and callbacks it
 * stores. Text edits cancel any running search and either clear results or start a new search with
 * the current query. Focus, back key and reset drive showing and hiding the search panel. Two
 * flags track whether Branch show events have been reported; the show-event flag is cleared on
 * each text change and on list scrolls.
 */
package com.miui.home.launcher.allapps.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.ExtendedEditText;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.util.UiThreadHelper;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;

import java.util.ArrayList;

import miuix.os.Build;

public class AllAppsSearchBarController implements TextWatcher, OnFocusChangeListener, ExtendedEditText.OnBackKeyListener {
    private Callbacks mCb;
    private ExtendedEditText mInput;
    private SearchAlgorithm mSearchAlgorithm;
    private View mInputClear;
    private Launcher mLauncher;
    /**
     * Last text seen by afterTextChanged; null after reset, which makes refreshSearchResult do
     * nothing.
     */
    private String mQuery;
    // branch
    private boolean mHasReportedBranchShowEvent = false;
    private boolean mHasReportedBranchShowHotSuggest = false;

    /**
     * Implemented by the search UI; receives local results, Branch results and panel visibility
     * requests.
     */
    interface Callbacks {
        void clearSearchResult();

        void showSearchPanel();

        void hideSearchPanel();

        void resetCategoryContainerVisible();

        void onSearchResult(String query, ArrayList<ComponentKey> result);

        void onAutoSuggestResult(BranchAutoSuggestResult autoSuggestResult);

        void onBranchSearchResult(BranchSearchResult branchSearchResult);

        void onBranchLocalSearchResult(BranchLocalSearchResult branchLocalSearchResult);
    }

    /**
     * An empty query cancels with true, clears results and hides the clear button. Otherwise the
     * running search is cancelled with false, a new search is started, and the local search is
     * tracked.
     */
    public void afterTextChanged(Editable editable) {
        mQuery = editable.toString();
        if (mQuery.isEmpty()) {
            mSearchAlgorithm.cancel(true);
            mCb.clearSearchResult();
            mInputClear.setVisibility(View.INVISIBLE);
        } else {
            mSearchAlgorithm.cancel(false);
            mSearchAlgorithm.doSearch(mQuery, mCb);
            mInputClear.setVisibility(View.VISIBLE);
            AnalyticalDataCollector.trackAllAppsSearch("local");
        }
        // Runs for both empty and non-empty text, so any edit allows the show event to be reported
        // again.
        resetEventReportValues();
    }

    /**
     * clearOnScrollListeners drops every scroll listener on the given list, not just ones added
     * here. Only with the MMETMA build and Branch open is a listener added back, which clears the
     * show-event flag on each scroll.
     */
    public void handleScrollListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            if (Build.IS_MMETMA_LAUNCHER && BranchInterface.branchSearchIns().isBranchOpen()) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        setHasReportedBranchShowEvent(false);
                    }
                });
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Typing while a shortcut menu is open moves the launcher to editing state 7 before the
        // text changes.
        if (mLauncher.isInShortcutMenuState()) {
            mLauncher.setEditingState(7);
        }
    }

    public ExtendedEditText getInput() {
        return mInput;
    }

    public void hideKeyboard() {
        mInput.hideKeyboard();
    }

    /**
     * Call once before any other method; mInputClear is looked up from the launcher's views, so
     * R.id.input_clear must be there.
     */
    public final void initialize(SearchAlgorithm searchAlgo, ExtendedEditText input, Launcher launcher, Callbacks cb) {
        mCb = cb;
        mLauncher = launcher;
        mInput = input;
        mInput.addTextChangedListener(this);
        mInput.setOnBackKeyListener(this);
        mInput.setOnFocusChangeListener(this);
        mInputClear = mLauncher.findViewById(R.id.input_clear);
        // Clearing through setText fires afterTextChanged with an empty query, which clears
        // results and hides this button.
        mInputClear.setOnClickListener(v -> mInput.setText(""));
        this.mSearchAlgorithm = searchAlgo;
    }

    public boolean hasReportedBranchShowEvent() {
        return mHasReportedBranchShowEvent;
    }

    public boolean hasReportedBranchShowHotSuggest() {
        return mHasReportedBranchShowHotSuggest;
    }

    @Override
    public boolean onBackKey() {
        if (Utilities.trim(mInput.getEditableText().toString()).isEmpty()) {
            reset();
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the keyboard; gaining it shows the search panel and, on MMETMA
        // builds, tells Branch search it was entered.
        if (!hasFocus) {
            mInput.hideKeyboard();
        }
        if (hasFocus) {
            mCb.showSearchPanel();
            if (Build.IS_MMETMA_LAUNCHER) {
                BranchInterface.branchSearchIns().onFirstEnterSearch();
            }
        }
    }

    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Re-runs the last query, for example after the app list changes; null or empty queries are
     * skipped.
     */
    public void refreshSearchResult() {
        if (TextUtils.isEmpty(mQuery)) {
            return;
        }
        mSearchAlgorithm.cancel(false);
        mSearchAlgorithm.doSearch(mQuery, mCb);
    }

    /**
     * Clears results, restores category visibility, resets the input and forgets the query before
     * hiding the panel.
     */
    public void reset() {
        mCb.clearSearchResult();
        mCb.resetCategoryContainerVisible();
        mInput.reset();
        mQuery = null;
        mCb.hideSearchPanel();
    }

    public void resetEventReportValues() {
        setHasReportedBranchShowEvent(false);
    }

    public void setHasReportedBranchShowEvent(boolean hasReportedBranchShowEvent) {
        mHasReportedBranchShowEvent = hasReportedBranchShowEvent;
    }

    public void setHasReportedBranchShowHotSuggest(boolean hasReportedBranchShowHotSuggest) {
        mHasReportedBranchShowHotSuggest = hasReportedBranchShowHotSuggest;
    }

    public void setSearchText(String searchString) {
        // setText goes through the registered TextWatcher, so this starts a search just as typing
        // would; the cursor is then moved to the end.
        mInput.setText(searchString);
        mInput.setSelection(mInput.getText().length());
        hideKeyboard();
    }

    public void showKeyboard() {
        UiThreadHelper.showKeyboardAsync(mInput.getContext(), mInput);
    }

    public void updateSearchHint(boolean miuiSearchEnable) {
        // The global hint needs all four conditions; any one failing, including elderly mode,
        // falls back to the plain hint.
        if (miuiSearchEnable && Build.IS_MMETMA_LAUNCHER && !LauncherModeController.isElderlyManMode() && BranchInterface.branchSearchIns().isBranchOpen()) {
            mInput.setHint(R.string.search_input_global_hint);
        } else {
            mInput.setHint(R.string.search_input_hint);
        }
    }
}
