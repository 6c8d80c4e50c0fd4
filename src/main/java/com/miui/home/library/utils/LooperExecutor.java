/*
 * Runs tasks on one looper's thread. When the caller is already on that looper the runnable runs
 * at once; otherwise it is posted to a handler bound to the looper.
 */
package com.miui.home.library.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class LooperExecutor implements Executor {
    private final Handler mHandler;

    public LooperExecutor(Looper looper) {
        this.mHandler = new Handler(looper);
    }

    @Override
    public void execute(Runnable runnable) {
        // An inline run skips the queue, so a task submitted from the looper thread runs before
        // anything already posted there.
        if (this.mHandler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            this.mHandler.post(runnable);
        }
    }

    public Handler getHandler() {
        return this.mHandler;
    }
}
