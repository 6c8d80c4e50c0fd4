/*
 * Eager singleton with no fields; its one method forwards a result unchanged.
 */
package com.mi.globallauncher.manager;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import io.branch.search.BranchAutoSuggestResult;

/**
 * Posts Branch results on the launcher's event bus for the search views subscribed to it.
 */
public class BranchEvent {
    private static final BranchEvent sInstance = new BranchEvent();

    public static BranchEvent getInstance() {
        return sInstance;
    }

    /**
     * The result object itself is the event, so subscribers receive it by its type.
     */
    public void reportAutoSuggestList(BranchAutoSuggestResult result) {
        AsyncTaskExecutorHelper.getEventBus().post(result);
    }
}
