package com.miui.home.recents;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

public class RecentsActivityTracker {
    private static WeakReference<RecentsActivity> sCurrentActivity = new WeakReference<>(null);
    private static long sShownTime;

    public static void onRecentsActivityCreate(RecentsActivity activity) {
        sCurrentActivity = new WeakReference<>(activity);
        sShownTime = SystemClock.elapsedRealtime();
    }

    public static void onRecentsActivityNewIntent(RecentsActivity activity) {
        sCurrentActivity = new WeakReference<>(activity);
        sShownTime = SystemClock.elapsedRealtime();
    }

    public static void onRecentsActivityDestroy(RecentsActivity activity) {
        if (sCurrentActivity.get() == activity) {
            sCurrentActivity.clear();
        }
    }

    public static long getShownTime() {
        return sShownTime;
    }

    public static RecentsActivity getCurrentActivity() {
        return sCurrentActivity.get();
    }
}
