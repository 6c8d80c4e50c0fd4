/*
 * Rejection policy that applies the standard discard-oldest behaviour and then logs one info line.
 */
package com.xiaomi.dist.utils;

import com.xiaomi.dist.handoff.system.Log;

import java.util.concurrent.ThreadPoolExecutor;

class LoggingDiscardOldestPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        // Runs first, so the log line follows the drop-and-retry step.
        super.rejectedExecution(r, e);
        Log.i("ExecutorHelper", "rejectedExecution");
    }
}
