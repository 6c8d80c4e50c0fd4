package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

/**
 * Content observer that, unless the launcher is destroyed, queues Launcher$30$1 on the parallel
 * executor instead of doing the work on its handler.
 */
class Launcher$30 extends ContentObserver {
    final Launcher this$0;

    Launcher$30(Launcher launcher, Handler handler) {
        super(handler);
        this.this$0 = launcher;
    }

    public void onChange(boolean selfChange) {
        // Notifications that arrive after destroy start no work.
        if (!this.this$0.isDestroyed()) {
            AsyncTaskExecutorHelper.getParallelExecutor().execute(new Launcher$30$1(this));
        }
    }
}
