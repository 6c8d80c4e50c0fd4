/*
 * Defers work until UserUnlockController reports the user unlocked, then moves it onto the main
 * thread. One controller, built on the first call, serves every request.
 */
package com.miui.home.launcher.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.userUnlock.UserUnlockController;

public class LauncherAsyncTaskExecutorHelper {
    /**
     * Created lazily under the class lock, since the method is static synchronized, so concurrent
     * first calls share one.
     */
    private static UserUnlockController sUserUnlockController;

    /** Runs the runnable on the UI thread once the user (the current one when null) is unlocked. */
    public static synchronized void waitForUnlockAndRunOnUiThread(Runnable runnable, UserHandle user) {
        if (sUserUnlockController == null) {
            sUserUnlockController = new UserUnlockController(Application.getInstance());
        }
        sUserUnlockController.runAfterUnlock(user != null ? user : Process.myUserHandle(), () -> {
            // When the unlock callback already runs on the main thread, the task runs at once;
            // otherwise it is posted there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        });
    }
}
