/*
 * Keeps only the algorithm and reads its callback and last query when each event arrives. Errors
 * are only logged and never reach the callback.
 */
package com.mi.globallauncher.manager;

import android.text.TextUtils;

import com.mi.globallauncher.branchInterface.BranchSearchCallback;
import com.mi.globallauncher.util.CommercialLogger;

import io.branch.search.BranchSearchError;
import io.branch.search.BranchSearchResult;
import io.branch.search.IBranchSearchEvents;

/**
 * Hands a Branch search result to the search box's callback, unless the box has moved on to another
 * query.
 */
class LocalBranchSearchEvents implements IBranchSearchEvents {
    private static final String TAG = "LocalBranchSearchEvents";
    private final BranchSearchAlgorithm mAlgorithm;

    LocalBranchSearchEvents(BranchSearchAlgorithm algorithm) {
        mAlgorithm = algorithm;
    }

    @Override
    public void onBranchSearchResult(BranchSearchResult result) {
        BranchSearchCallback callback = mAlgorithm.getCallback();
        // For example, if the queries "ma" and then "map" are sent, a late result for "ma" is
        // dropped because the last query is now "map". TextUtils.equals also treats two nulls as
        // equal.
        if (callback != null && TextUtils.equals(result.getBranchSearchRequest().getQuery(), mAlgorithm.getLastQuery())) {
            callback.onBranchSearchResult(result);
        }
    }

    @Override
    public void onBranchSearchError(BranchSearchError error) {
        CommercialLogger.d(TAG, "branch search error " + error);
    }
}
