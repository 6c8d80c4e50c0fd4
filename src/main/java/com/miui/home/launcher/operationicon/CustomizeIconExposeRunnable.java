/*
 * Reports a batch of operation icons as exposed. When run, the tracker builds an "expose" event
 * list from the captured icons and sends it to the market service in one call. The list is kept by
 * reference, so entries changed before run are sent as changed.
 */
package com.miui.home.launcher.operationicon;

import java.util.List;

public final class CustomizeIconExposeRunnable implements Runnable {
    private final List<CustomIconParams> mExposeList;
    private final CustomizeIconEventTracker mTracker;

    public CustomizeIconExposeRunnable(List<CustomIconParams> exposeList, CustomizeIconEventTracker tracker) {
        this.mExposeList = exposeList;
        this.mTracker = tracker;
    }

    @Override
    public void run() {
        this.mTracker.sendMarketService(this.mTracker.buildEventList("expose", false, false, this.mExposeList));
    }
}
