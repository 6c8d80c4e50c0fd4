/*
 * Supplies shared executors and master threads. Two SingleInstanceProvider fields each wrap a
 * factory that builds a ThreadPoolExecutor; only the computation pool is reachable through a
 * public method here. Every pool names its threads through createThreadFactory, and the
 * computation pool handles overflow with ExtraDiscardOldestPolicy.
 */
package com.xiaomi.dist.utils;

import com.xiaomi.dist.handoff.system.Log;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Schedulers {

  /**
   * io
   */
  private static final ISchedulerProvider<Executor> sIOProvider =
      new SingleInstanceProvider<>(
          () -> {
            // Because the LinkedBlockingQueue is unbounded, tasks wait in the queue once 128
            // threads are busy instead of adding threads toward 512.
            return new ThreadPoolExecutor(
                    128,
                    512,
                    10,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    createThreadFactory("io", 10));
          });


  /**
   * computation
   */
  private static final ISchedulerProvider<Executor> sComputationExecutor =
      new SingleInstanceProvider<>(
          () -> {
            // For example, 8 processors give a cap of 9, so 9 core threads and a maximum of 18; 2
            // processors give a cap of 3, which is raised to 5 core and 10 maximum.
            final int cap = Runtime.getRuntime().availableProcessors() + 1;
            /* 至少5个 */
            final int nThreads = Math.max(cap, 5);
            // The fair queue of 128 slots must fill before threads beyond the core count start;
            // once both the queue and the maximum are full, ExtraDiscardOldestPolicy takes the
            // rejected task.
            return new ThreadPoolExecutor(
                nThreads,
                nThreads << 1,
                10,   // 10s
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(128, true),
                createThreadFactory("compute", -1),
                new ExtraDiscardOldestPolicy());
          });

  public static Executor computation() {
    return sComputationExecutor.provide();
  }

  /**
   * 创建 ThreadFactory
   */
  private static ThreadFactory createThreadFactory(String tag, int priority) {
    return new ThreadFactory() {
      // Each factory has its own counter, and incrementAndGet starts at 1, so threads are named
      // dist-compute-1, dist-compute-2 and so on.
      private final AtomicInteger mThreadId = new AtomicInteger(0);

      @Override
      public Thread newThread(Runnable r) {
        Thread t = new InnerThread(r, priority);
        t.setName(String.format("dist-%s-%s", tag, mThreadId.incrementAndGet()));
        return t;
      }
    };
  }

  private static class ExtraDiscardOldestPolicy implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
      // Once the executor is shut down nothing is done, so the rejected task is dropped without a
      // log line.
      if (!executor.isShutdown()) {
        try {
          Runnable oldTask = executor.getQueue().poll();
          // The evicted queued task, if it also implements RejectedExecutionHandler, is told about
          // the incoming task; any other evicted task is dropped with only a warning.
          if (oldTask instanceof RejectedExecutionHandler) {
            RejectedExecutionHandler handler = (RejectedExecutionHandler) oldTask;
            handler.rejectedExecution(r, executor);
          } else {
            Log.w("Schedulers", String.format("task %s reject from %s", r, executor));
          }
        } catch (Exception exp) {
          Log.w("Schedulers", "rejectedExecution oldest task fail", exp);
        } finally {
          // Resubmission runs even if polling or notifying threw; if the pool is still full it can
          // reject again and re-enter this handler.
          executor.execute(r);
        }
      }
    }
  }

  /**
   * 创建一个线程
   *
   * @param name 线程的名字
   */
  public static MasterThread newMasterThread(String name) {
    return newMasterThread(name, null);
  }

  public static MasterThread newMasterThread(String name, Handler.Callback callback) {
    // A null name fails at once with NullPointerException; the callback may be null, as the
    // one-argument overload passes.
    return new InnerMasterThread(Objects.requireNonNull(name), callback);
  }
}
