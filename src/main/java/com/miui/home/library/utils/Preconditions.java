/*
 * Throws IllegalStateException when the calling thread's looper is the main looper, which guards
 * work that must stay off the UI thread.
 */
package com.miui.home.library.utils;

import android.os.Looper;

public class Preconditions {
    public static void assertNonUiThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("should not be called from the main thread");
        }
    }
}
