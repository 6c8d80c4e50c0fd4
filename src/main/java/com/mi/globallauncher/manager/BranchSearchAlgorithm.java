/*
 * Turns each query into Branch SDK calls: an auto-suggest request whose suggestions go to
 * BranchSearchResultUtils and BranchEvent, and a search request run later on a Handler. The stored
 * branch show type picks the search path. Type 0 sends a plain search with a 400 ms debounce, type
 * 1 sends a composite search posted at once, and any other value sends no search. The last query
 * and callback are kept for the LocalBranchSearchEvents listeners, which are given this instance.
 */
package com.mi.globallauncher.manager;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mi.globallauncher.branchInterface.BranchSearchCallback;
import com.mi.globallauncher.util.CommercialLogger;

import io.branch.search.BranchAutoSuggestCallback;
import io.branch.search.BranchAutoSuggestProcessor;
import io.branch.search.BranchAutoSuggestRequest;
import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchAutoSuggestion;
import io.branch.search.BranchCompositeSearchRequest;
import io.branch.search.BranchSearch;
import io.branch.search.BranchSearchRequest;

import java.util.List;
import java.util.concurrent.Executor;

public class BranchSearchAlgorithm {

    private static final String TAG = "BranchSearchAlgorithm";

    private boolean mInterruptActiveRequests;

    /**
     * Most recently scheduled search; kept so that a newer query arriving inside the debounce
     * window can remove it from the handler queue.
     */
    private BranchSearchRunnable mBranchSearchRunnable;

    private Handler mResultHandler;

    private String mLastQuery;

    private BranchSearchCallback mCallback;

    /**
     * Wall-clock time of the previous doUniSearch call that got past the Branch-open check.
     */
    private long mLastBranchQueryStamp;

    private LocalBranchSearchEvents mLocalBranchSearchEvents = new LocalBranchSearchEvents(this);

    private LocalBranchSearchEventszLDS localBranchSearchEventszLDS = new LocalBranchSearchEventszLDS(this);

    private static final long BRANCH_DEBOUNCE_INTERVAL = 400;

    public static final int BRANCH_QUERY_LENGTH = 1;

    public BranchSearchAlgorithm() {
        // The no-argument Handler binds to the calling thread's Looper, so this object must be
        // built on a thread that has one, and every search runnable runs there.
        mResultHandler = new Handler();
    }

    public void setInterruptActiveRequests(boolean interruptActiveRequests) {
        mInterruptActiveRequests = interruptActiveRequests;
    }

    private class BranchSearchRunnable implements Runnable {
        private String query;

        public BranchSearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {

            if (TextUtils.isEmpty(query) || query.length() < BRANCH_QUERY_LENGTH ||
                    BranchSearch.getInstance() == null) {
                return;
            } else {
                // The show type is read again at run time, so a preference change between posting
                // and running can switch the request kind, or send nothing for a value other than
                // 0 or 1.
                int type = BranchInterface.getCommercialPref().getBranchShowTypeVersion();
                if (type == 0) {
                    BranchSearchRequest searchRequest = BranchSearchRequest.create(query);
                    BranchSearch.getInstance().query(searchRequest, mLocalBranchSearchEvents);
                } else if (type == 1) {
                    BranchCompositeSearchRequest searchRequest = BranchCompositeSearchRequest.create(query);
                    BranchSearch.getInstance().compositeSearch(searchRequest, localBranchSearchEventszLDS);
                }
            }
        }
    }

    private void getAutoSuggest(String text) {
        // Empty request
        if (TextUtils.isEmpty(text) || text.length() < BRANCH_QUERY_LENGTH ||
                BranchSearch.getInstance() == null) {
            return;
        }
        BranchAutoSuggestRequest autoSuggestRequest = BranchAutoSuggestRequest.create(text);
        BranchSearch.getInstance().autoSuggest(autoSuggestRequest, new BranchAutoSuggestCallback() {
            @NonNull
            @Override
            public Executor getExecutor() {
                // The serial executor delivers auto-suggest callbacks one at a time, in submission
                // order.
                return AsyncTask.SERIAL_EXECUTOR;
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                CommercialLogger.d(TAG, "net work error");
            }

            @Override
            public void onSuccess(@NonNull BranchAutoSuggestResult result) {
                result.setProcessor(new BranchAutoSuggestProcessor() {
                    @Override
                    public List<BranchAutoSuggestion> applyQuery(@NonNull BranchAutoSuggestResult branchAutoSuggestResult) {
                        BranchSearchResultUtils.getInstance().setAutoSuggestList(branchAutoSuggestResult.getSuggestions());
                        BranchEvent.getInstance().reportAutoSuggestList(branchAutoSuggestResult);
                        return null;
                    }
                });
            }
        });
    }

    public void doUniSearch(String query, BranchSearchCallback callback) {
        // Query and callback are recorded before the Branch-open check, so getLastQuery and
        // getCallback reflect the latest call even when no request is sent.
        mLastQuery = query;
        mCallback = callback;
        CommercialLogger.d(TAG, "do uni search");
        if (!BranchInterface.branchSearchIns().isBranchOpen()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (BranchInterface.branchSearchIns().isBranchOpen()) {
            getAutoSuggest(query);
        }
        int type = BranchInterface.getCommercialPref().getBranchShowTypeVersion();
        BranchSearchRunnable previousRunnable = mBranchSearchRunnable;
        mBranchSearchRunnable = new BranchSearchRunnable(query);
        // Example: "a" at t=0 is posted for t=400; "ab" at t=150 falls inside 400 ms, so "a" is
        // removed and "ab" runs at t=550. A gap of 400 ms or more removes nothing, because the
        // earlier runnable is already due.
        if (type == 0) {
            // Debounce: drop the still pending search of the previous query
            if (now - mLastBranchQueryStamp < BRANCH_DEBOUNCE_INTERVAL && previousRunnable != null) {
                mResultHandler.removeCallbacks(previousRunnable);
            }
            mResultHandler.postDelayed(mBranchSearchRunnable, BRANCH_DEBOUNCE_INTERVAL);
        } else if (type == 1) {
            // Composite searches are posted without delay and never removed, so each call sends
            // its own request.
            mResultHandler.post(mBranchSearchRunnable);
        }
        // The stamp is updated for every show type, including values that posted nothing.
        mLastBranchQueryStamp = now;
    }

    BranchSearchCallback getCallback() {
        return mCallback;
    }

    String getLastQuery() {
        return mLastQuery;
    }
}
