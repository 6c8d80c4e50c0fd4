/*
 * Wraps the style observer's handleChange in a Runnable so a style change can be handled later,
 * when the Runnable is posted and run.
 */
package com.miui.home.launcher;

public final class SearchBarDesktopLayoutUpdateStyleObserverChangeRunnable implements Runnable {
    private final SearchBarDesktopLayout.UpdateStyleObserver observer;

    public SearchBarDesktopLayoutUpdateStyleObserverChangeRunnable(SearchBarDesktopLayout.UpdateStyleObserver updateStyleObserver) {
        this.observer = updateStyleObserver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.observer.handleChange();
    }
}
