/*
 * Finds installed apps whose titles contain the query at the start of a word. getTitleMatchResult
 * scans every app in the AllAppsStore, and doSearch posts that result through a main-thread
 * handler. When the Branch search is on, doSearch also forwards Branch's results to the same
 * callbacks. cancel drops local results that are still waiting in the handler. The static matches
 * is also the filter used by the category search fragment.
 */
package com.miui.home.launcher.allapps.search;

import android.os.Handler;
import android.os.Looper;

import com.mi.globallauncher.branchInterface.BranchSearchCallback;
import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Locale;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;
import miuix.os.Build;

public class SearchAlgorithm {
    private final AllAppsStore mAllAppsStore;
    /**
     * Bound to the main looper, so onSearchResult always runs on the UI thread, and cancel can
     * remove results not yet delivered.
     */
    private final Handler mResultHandler = new Handler(Looper.getMainLooper());

    public SearchAlgorithm(AllAppsStore allAppsStore) {
        this.mAllAppsStore = allAppsStore;
    }

    public void cancel(boolean interruptActiveRequests) {
        // A null token removes every runnable this handler still holds, so any pending local
        // result is dropped.
        this.mResultHandler.removeCallbacksAndMessages(null);
        if (isBranchSearch()) {
            BranchInterface.getBranchSearchAlgorithm().setInterruptActiveRequests(interruptActiveRequests);
        }
    }

    public void doSearch(String query, AllAppsSearchBarController.Callbacks callback) {
        // Matching runs on the caller's thread; only the delivery is posted.
        ArrayList<ComponentKey> result = getTitleMatchResult(query);
        this.mResultHandler.post(() -> callback.onSearchResult(query, result));
        if (isBranchSearch()) {
            // Branch callbacks go straight to the callback and not through mResultHandler, so
            // cancel's removal never touches them.
            BranchInterface.getBranchSearchAlgorithm().doUniSearch(query, new BranchSearchCallback() {
                @Override
                public void onAutoSuggestResult(BranchAutoSuggestResult autoSuggestResult) {
                    callback.onAutoSuggestResult(autoSuggestResult);
                }

                @Override
                public void onBranchSearchResult(BranchSearchResult branchSearchResult) {
                    callback.onBranchSearchResult(branchSearchResult);
                }

                @Override
                public void onBranchLocalSearchResult(BranchLocalSearchResult branchLocalSearchResult) {
                    callback.onBranchLocalSearchResult(branchLocalSearchResult);
                }
            });
        }
    }

    private boolean isBranchSearch() {
        return Build.IS_MMETMA_LAUNCHER && BranchInterface.branchSearchIns().isBranchOpen();
    }

    ArrayList<ComponentKey> getTitleMatchResult(String query) {
        // Lowercases before trimming, which gives the same string the search fragment builds by
        // trimming first.
        String queryTextLower = query.toLowerCase(Locale.getDefault()).trim();
        ArrayList<ComponentKey> result = new ArrayList<>();
        StringMatcher matcher = StringMatcher.getInstance();
        for (AppInfo info : this.mAllAppsStore.getApps()) {
            if (matches(info, queryTextLower, matcher)) {
                result.add(info.toComponentKey());
            }
        }
        return result;
    }

    static boolean matches(AppInfo info, String query, StringMatcher matcher) {
        String title = info.title == null ? "" : info.title.toString().toLowerCase(Locale.getDefault());
        int queryLength = query.length();
        int titleLength = title.length();
        // An empty query matches nothing, and so does a null title, which becomes "".
        if (titleLength < queryLength || queryLength <= 0) {
            return false;
        }
        // Stopping at titleLength - queryLength leaves at least queryLength characters in each
        // tested substring.
        for (int i = 0; i <= titleLength - queryLength; i++) {
            // A match may start only at index 0 or just after a character that is not a letter or
            // digit; for "google maps" the only starts tried are 0 and 7, the index after the
            // space.
            if ((i == 0 || !Character.isLetterOrDigit(title.charAt(i - 1))) && matcher.matches(query, title.substring(i))) {
                return true;
            }
        }
        return false;
    }
}
