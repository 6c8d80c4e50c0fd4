/*
 * Receives the three kinds of Branch result for a query. LocalBranchSearchEvents calls
 * onBranchSearchResult only while that query is still the latest one.
 */
package com.mi.globallauncher.branchInterface;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;

public interface BranchSearchCallback {
    void onAutoSuggestResult(BranchAutoSuggestResult autoSuggestResult);

    void onBranchSearchResult(BranchSearchResult branchSearchResult);

    void onBranchLocalSearchResult(BranchLocalSearchResult branchLocalSearchResult);
}
