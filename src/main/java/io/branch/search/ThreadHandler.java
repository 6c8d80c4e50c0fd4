/*
 * Owns a HandlerThread that starts lazily the first time a task is posted. Tasks posted from that
 * thread run at once; tasks from any other thread are queued on its looper.
 */
package io.branch.search;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

public class ThreadHandler {

    public final HandlerThread thread;

    public Handler handler;

    public ThreadHandler(String threadName) {
        this.thread = new HandlerThread(threadName);
    }

    /**
     * Synchronized so that two callers cannot both start the thread; a second start would throw
     * IllegalThreadStateException.
     */
    public final synchronized void ensureStarted() {
        if (!thread.isAlive()) {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void post(Runnable task) {
        ensureStarted();
        Thread current = Thread.currentThread();
        // Running inline means a task posted from the worker itself runs at once instead of after
        // the tasks already queued.
        if (current == thread.getLooper().getThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * Stays null until the first post or ensureStarted call.
     */
    @Nullable
    public Handler getHandler() {
        return handler;
    }
}
