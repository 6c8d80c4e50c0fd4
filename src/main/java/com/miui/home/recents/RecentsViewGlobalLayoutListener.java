/*
 * Waits for the next global layout of the recents view, then unregisters the listener stored in
 * mRecentsViewLayoutListener and lets NavStubView handle the screen rotation.
 */
package com.miui.home.recents;

import android.util.Log;
import android.view.ViewTreeObserver;

class RecentsViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NavStubView navStubView;

    RecentsViewGlobalLayoutListener(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public void onGlobalLayout() {
        Log.w(NavStubView.TAG, "onGlobalLayout mRecentsViewLayoutListener");
        // Unregistering before handling keeps the rotation handling from repeating on later layout
        // passes when that field holds this listener.
        navStubView.mRecentContainer.getRecentsView().getViewTreeObserver().removeOnGlobalLayoutListener(navStubView.mRecentsViewLayoutListener);
        navStubView.handleScreenRotation();
    }
}
