/*
 * Shared background execution helpers and a process-wide EventBus. Work is wrapped in
 * FunctionAsyncTask together with its argument and result consumer. It runs on the AsyncTask
 * thread pool, on an executor the caller supplies, or on a dedicated single-thread executor for
 * folder recommendations. The bus is built with a custom index so that non-public and anonymous
 * handler classes still have their @Subscribe methods found.
 */
package com.miui.home.library.utils;

import android.os.AsyncTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;
import org.greenrobot.eventbus.EventBus;

public class AsyncTaskExecutorHelper {
    /**
     * One worker thread, so tasks submitted here run one at a time in submission order.
     */
    private static final Executor sFolderRecommendSerialExecutor = Executors.newSingleThreadExecutor();

    public static EventBus getEventBus() {
        // Callers outside this class run only after static initialisation has finished, so they
        // always receive the built bus.
        return sEventBus;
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

    /**
     * The started task is returned so the caller can cancel it; onTaskCancel is passed to
     * FunctionAsyncTask for the cancel path.
     */
    public static <P, R> AsyncTask execCancelableTaskParallel(Function<P, R> function, Consumer<R> consumer, Consumer<R> onTaskCancel, P param) {
        return new FunctionAsyncTask(function, param, consumer, onTaskCancel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A plain Runnable goes straight to the pool with no result delivery.
     */
    public static void execParallel(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    // the bus calls @Subscribe methods of non-public handler classes too (inner and anonymous handlers)
    private static final EventBus sEventBus = EventBus.builder().addIndex(subscriberClass -> {
        // Public non-anonymous classes get null from this index, which leaves them to EventBus's
        // normal reflective lookup.
        if (java.lang.reflect.Modifier.isPublic(subscriberClass.getModifiers()) && !subscriberClass.isAnonymousClass()) {
            return null;
        }
        java.util.ArrayList<org.greenrobot.eventbus.SubscriberMethod> methods = new java.util.ArrayList<>();
        // Only methods declared on the class itself are scanned; shouldCheckSuperclass below lets
        // the bus carry on up the class hierarchy.
        for (java.lang.reflect.Method method : subscriberClass.getDeclaredMethods()) {
            org.greenrobot.eventbus.Subscribe subscribe = method.getAnnotation(org.greenrobot.eventbus.Subscribe.class);
            // A handler needs exactly one parameter, its event type; bridge methods are skipped so
            // that a generic override is not registered twice.
            if (subscribe != null && method.getParameterTypes().length == 1 && !method.isBridge()) {
                // Making each handler accessible lets the bus invoke private and package-private
                // methods in classes it could not otherwise reach.
                method.setAccessible(true);
                methods.add(new org.greenrobot.eventbus.SubscriberMethod(method, method.getParameterTypes()[0], subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
            }
        }
        return new org.greenrobot.eventbus.meta.SubscriberInfo() {
            public Class<?> getSubscriberClass() {
                return subscriberClass;
            }

            public org.greenrobot.eventbus.SubscriberMethod[] getSubscriberMethods() {
                return methods.toArray(new org.greenrobot.eventbus.SubscriberMethod[0]);
            }

            public org.greenrobot.eventbus.meta.SubscriberInfo getSuperSubscriberInfo() {
                return null;
            }

            // With no super info given, returning true makes the bus look up the superclass again,
            // through this index or by reflection.
            public boolean shouldCheckSuperclass() {
                return true;
            }
        };
    }).build();
}
