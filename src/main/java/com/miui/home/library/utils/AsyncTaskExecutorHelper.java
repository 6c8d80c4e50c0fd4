package com.miui.home.library.utils;

import android.os.AsyncTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;
import org.greenrobot.eventbus.EventBus;

public class AsyncTaskExecutorHelper {
    private static final Executor sFolderRecommendSerialExecutor = Executors.newSingleThreadExecutor();

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static Executor getParallelExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public static Executor getFolderRecommendSerialExecutor() {
        return sFolderRecommendSerialExecutor;
    }

    public static <P, R> void execParallel(Function<P, R> function, Consumer<R> consumer, P param) {
        new FunctionAsyncTask(function, param, consumer, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static <P, R> void execSerial(Function<P, R> function, Consumer<R> consumer, P param, Executor executor) {
        new FunctionAsyncTask(function, param, consumer, null).executeOnExecutor(executor);
    }

    public static <P, R> AsyncTask execCancelableTaskParallel(Function<P, R> function, Consumer<R> consumer, Consumer<R> onTaskCancel, P param) {
        return new FunctionAsyncTask(function, param, consumer, onTaskCancel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void execParallel(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
