/*
 * Lazily starts one shared HandlerThread and exposes its Handler. Every post, postDelayed and
 * removeCallbacks goes to the same single looper, so posted work runs one task at a time in
 * posting order.
 */
package com.miui.home.launcher.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundThread {
    private static Handler sHandler;

    /**
     * Synchronized so that concurrent first calls create only one thread. The thread is started
     * once here and is never quit by this class.
     */
    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("launcher-background");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static Looper getBackgroundLooper() {
        return getHandler().getLooper();
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this exact Runnable instance; a task that is already running
     * is not stopped.
     */
    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }
}
