package com.miui.home.recents;

import java.lang.ref.WeakReference;

public class RecentsActivityTracker {
    private static WeakReference<RecentsActivity> sCurrentActivity = new WeakReference<>(null);

    public static void onRecentsActivityCreate(RecentsActivity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    public static void onRecentsActivityNewIntent(RecentsActivity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    public static void onRecentsActivityDestroy(RecentsActivity activity) {
        if (sCurrentActivity.get() == activity) {
            sCurrentActivity.clear();
        }
    }

    public static RecentsActivity getCurrentActivity() {
        return sCurrentActivity.get();
    }
}
