/*
 * Thread pool that can interrupt tasks which run past a deadline. beforeExecute records each
 * ExecutorHelper.TimeoutRunnable in a map keyed by the worker's thread id and schedules a check on
 * a single-thread ScheduledThreadPoolExecutor. afterExecute removes the entry, so a check that
 * fires after the task ends finds nothing to interrupt. All access to the map is guarded by the
 * executor's own monitor.
 */
package com.xiaomi.dist.utils;

import com.xiaomi.dist.handoff.system.Log;

import android.os.Process;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TimeoutThreadPoolExecutor extends ThreadPoolExecutor {
    private final ScheduledThreadPoolExecutor mExecutor;
    /**
     * Keyed by Process.myTid of the worker; a worker runs one task at a time, so each key holds at
     * most the task that worker is running now.
     */
    private final Map<Integer, WorkerInfo> mWorkerInfoMap = new HashMap<>();

    public TimeoutThreadPoolExecutor(int core, int max, long keepAliveTime, TimeUnit unit,
        BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(core, max, keepAliveTime, unit, workQueue, handler);
        // One scheduler thread serves every timeout check.
        mExecutor = new ScheduledThreadPoolExecutor(1);
    }

    private void processTimeout(WorkerInfo info) {
        synchronized (this) {
            if (mWorkerInfoMap.containsKey(info.mTid)) {
                // Identity check: the same worker may since have started a newer timed task, and
                // this older deadline must not interrupt it.
                if (mWorkerInfoMap.get(info.mTid) != info) {
                    return;
                }
                mWorkerInfoMap.remove(info.mTid);
                info.mThread.interrupt();
            }
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        synchronized (this) {
            StringBuilder builder = new StringBuilder();
            builder.append("afterExecute tid:");
            builder.append(Process.myTid());
            Log.i("ExecutorHelper", builder.toString());
            int tid = Process.myTid();
            // Removed for every task, timed or not, so any pending check for a finished task
            // becomes a no-op.
            mWorkerInfoMap.remove(tid);
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        synchronized (this) {
            StringBuilder builder = new StringBuilder();
            builder.append("beforeExecute tid:");
            builder.append(Process.myTid());
            Log.i("ExecutorHelper", builder.toString());
            if (r instanceof ExecutorHelper.TimeoutRunnable) {
                int tid = Process.myTid();
                WorkerInfo info = new WorkerInfo(t, r, tid);
                mWorkerInfoMap.put(tid, info);
                long timeout = ((ExecutorHelper.TimeoutRunnable) r).getTimeout();
                // The timeout is read in seconds; for example, a getTimeout of 5 interrupts the
                // worker 5 seconds after the task starts if it is still running.
                mExecutor.schedule(() -> processTimeout(info), timeout, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public void execute(Runnable command) {
        // Diagnostic logging only when the pool holds exactly 5 threads; submission is the same
        // either way.
        if (getPoolSize() == 5) {
            Log.i("ExecutorHelper", this.toString());
            StringBuilder builder = new StringBuilder();
            builder.append("execute state:");
            builder.append(isShutdown());
            Log.i("ExecutorHelper", builder.toString());
        }
        super.execute(command);
    }
}
