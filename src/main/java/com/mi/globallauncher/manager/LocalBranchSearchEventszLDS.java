/*
 * Both handlers read the callback from the shared BranchSearchAlgorithm on every event, so a
 * callback that is replaced or cleared between events takes effect at once. Local results pass
 * through whenever callback and result are both present. Remote results are only logged when they
 * fail, and they pass through only when they answer the latest query.
 */
package com.mi.globallauncher.manager;

import android.text.TextUtils;

import com.mi.globallauncher.branchInterface.BranchSearchCallback;
import com.mi.globallauncher.util.CommercialLogger;

import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchError;
import io.branch.search.BranchSearchResult;
import io.branch.search.IBranchExclusiveCompositeSearchPlusAppStoreEvents;

/**
 * Hands the local and remote parts of a composite search to the search box's callback.
 */
class LocalBranchSearchEventszLDS implements IBranchExclusiveCompositeSearchPlusAppStoreEvents {
    private static final String TAG = "LocalBranchSearchEventszLDS";
    private final BranchSearchAlgorithm mAlgorithm;

    LocalBranchSearchEventszLDS(BranchSearchAlgorithm algorithm) {
        mAlgorithm = algorithm;
    }

    @Override
    public void onBranchLocalSearchComplete(BranchLocalSearchResult result) {
        BranchSearchCallback callback = mAlgorithm.getCallback();
        if (callback != null && result != null) {
            callback.onBranchLocalSearchResult(result);
        }
    }

    @Override
    public void onBranchRemoteSearchComplete(BranchSearchResult result, BranchSearchError error) {
        BranchSearchCallback callback = mAlgorithm.getCallback();
        if (error != null || result == null) {
            CommercialLogger.d(TAG, "remote search error " + error);
        } else if (callback != null && TextUtils.equals(result.getBranchSearchRequest().getQuery(), mAlgorithm.getLastQuery())) {
            callback.onBranchSearchResult(result);
        }
    }
}
