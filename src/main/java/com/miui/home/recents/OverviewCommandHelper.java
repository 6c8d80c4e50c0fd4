package com.miui.home.recents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.miui.home.recents.views.RecentsView;

public class OverviewCommandHelper {
    private final Context mContext;
    private final OverviewComponentObserver mOverviewComponentObserver;

    public OverviewCommandHelper(Context context, OverviewComponentObserver observer) {
        this.mContext = context;
        this.mOverviewComponentObserver = observer;
    }

    public void onOverviewToggle() {
        RecentsActivity recentsActivity = RecentsActivityTracker.getCurrentActivity();
        if (recentsActivity != null && recentsActivity.isResumed()) {
            // A second press while recents is shown switches to a task, or goes home.
            ((RecentsView) recentsActivity.getOverviewPanel()).startTaskOrHome(SystemClock.elapsedRealtime() - RecentsActivityTracker.getShownTime());
            return;
        }
        try {
            this.mContext.startActivity(this.mOverviewComponentObserver.getOverviewIntent());
        } catch (ActivityNotFoundException e) {
            Log.e("OverviewCommandHelper", "onOverviewToggle", e);
        }
    }

    public void onOverviewShown(boolean triggeredFromAltTab) {
        onOverviewToggle();
    }
}
