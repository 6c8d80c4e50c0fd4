// Stands in for the handoff SDK's ExecutorHelper (vendor handoff client, com.xiaomi.dist): the task types its executors run.
package com.xiaomi.dist.utils;

public final class ExecutorHelper {
    public interface TaskHolder {
        void onRun(Object service) throws Exception;
    }

    public interface ExceptionHandler {
        void handleException(Throwable throwable);
    }

    public interface TimeoutRunnable extends Runnable {
        long getTimeout();
    }
}
