/*
 * Keeps process-wide static state about the recents activity: a weak handle to the last instance
 * that was created or got a new intent, when it was shown, and a one-shot readiness callback.
 * Create and new-intent refresh the handle and time, then fire and drop any pending callback;
 * destroy clears the handle only for the matching instance.
 */
package com.miui.home.recents;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

public class RecentsActivityTracker {
    private static WeakReference<RecentsActivity> sCurrentActivity = new WeakReference<>(null);
    private static long sShownTime;
    private static java.util.function.BiPredicate<RecentsActivity, Boolean> sPendingActivityReadyCallback;

    public static void setPendingActivityReadyCallback(java.util.function.BiPredicate<RecentsActivity, Boolean> callback) {
        sPendingActivityReadyCallback = callback;
    }

    private static void onActivityReady(RecentsActivity activity, boolean alreadyOnHome) {
        if (sPendingActivityReadyCallback != null) {
            sPendingActivityReadyCallback.test(activity, alreadyOnHome);
            // Cleared after one call, so a callback set once fires on the next create or new
            // intent only; the boolean result of test is ignored.
            sPendingActivityReadyCallback = null;
        }
    }

    public static void onRecentsActivityCreate(RecentsActivity activity) {
        sCurrentActivity = new WeakReference<>(activity);
        sShownTime = SystemClock.elapsedRealtime();
        onActivityReady(activity, false);
    }

    public static void onRecentsActivityNewIntent(RecentsActivity activity) {
        sCurrentActivity = new WeakReference<>(activity);
        sShownTime = SystemClock.elapsedRealtime();
        onActivityReady(activity, true);
    }

    public static void onRecentsActivityDestroy(RecentsActivity activity) {
        // Comparing instances keeps a late destroy of an old activity from dropping a newer one
        // that was already recorded.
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
