package io.branch.search;

import android.os.Handler;
import android.os.Looper;

/**
 * An easy way to run something on the main (UI) thread
 */
public class MainThreadRunner {
    /**
     * Runs the task inline when already on the main thread, so it completes before this call
     * returns; otherwise it is queued and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().isCurrentThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
