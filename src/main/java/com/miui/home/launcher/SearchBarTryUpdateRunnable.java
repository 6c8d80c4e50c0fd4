/*
 * Wraps a search bar so that run() calls doTryUpdate, letting the update attempt be posted and run
 * later.
 */
package com.miui.home.launcher;

public final class SearchBarTryUpdateRunnable implements Runnable {
    private final SearchBar bar;

    public SearchBarTryUpdateRunnable(SearchBar searchBar) {
        this.bar = searchBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.bar.doTryUpdate();
    }
}
