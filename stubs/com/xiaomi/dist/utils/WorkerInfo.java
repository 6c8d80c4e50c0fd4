// Stands in for the handoff SDK's WorkerInfo (vendor handoff client, com.xiaomi.dist): the worker thread a timed task runs on.
package com.xiaomi.dist.utils;

class WorkerInfo {
    final Thread mThread;
    final Runnable mRunnable;
    final int mTid;

    WorkerInfo(Thread thread, Runnable runnable, int tid) {
        mThread = thread;
        mRunnable = runnable;
        mTid = tid;
    }
}
