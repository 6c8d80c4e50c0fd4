/*
 * Runs keyboard calls later instead of inside the caller. Hiding is posted to the background
 * thread; showing is posted to the view's own queue, which runs on the UI thread.
 */
package com.miui.home.launcher.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.miui.home.launcher.common.BackgroundThread;

public class UiThreadHelper {
    public static void hideKeyboardAsync(Context context, IBinder token) {
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        BackgroundThread.post(() -> imm.hideSoftInputFromWindow(token, 0));
    }
    public static void showKeyboardAsync(Context context, android.view.View view) {
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

    public static android.os.Looper getBackgroundLooper() {
        // The looper of the same background thread that hideKeyboardAsync posts to.
        return BackgroundThread.getBackgroundLooper();
    }
}
