package com.miui.home.recents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;

public class OverviewCommandHelper {
    private final Context mContext;
    private final OverviewComponentObserver mOverviewComponentObserver;

    public OverviewCommandHelper(Context context, OverviewComponentObserver observer) {
        this.mContext = context;
        this.mOverviewComponentObserver = observer;
    }

    public void onOverviewToggle() {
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
