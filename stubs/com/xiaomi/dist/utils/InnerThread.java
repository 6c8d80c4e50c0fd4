// Stands in for the handoff SDK's InnerThread (vendor handoff client, com.xiaomi.dist): a pool thread run at the given process priority (-1 keeps it).
package com.xiaomi.dist.utils;

import android.os.Process;

class InnerThread extends Thread {
    private final int mPriority;

    InnerThread(Runnable runnable, int priority) {
        super(runnable);
        mPriority = priority;
    }

    @Override
    public void run() {
        if (mPriority != -1) {
            Process.setThreadPriority(mPriority);
        }
        super.run();
    }
}
