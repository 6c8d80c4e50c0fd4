/*
 * Lazily creates one value from a provider and makes sure the provider runs on the main thread. A
 * caller on the main thread builds and caches the value directly. Any other thread posts a
 * FutureTask to the main thread and blocks until it finishes. Once mValue is set, later calls
 * return it.
 */
package com.miui.home.recents.util;

import android.content.Context;
import android.os.Looper;

import com.miui.home.launcher.MainThreadExecutor;

import java.util.concurrent.FutureTask;

public class MainThreadInitializedObject<T> {
    private final ObjectProvider<T> mProvider;
    private T mValue;

    public interface ObjectProvider<T> {
        T get(Context context);
    }

    public MainThreadInitializedObject(ObjectProvider<T> provider) {
        this.mProvider = provider;
    }

    public T get(Context context) {
        if (this.mValue == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.mValue = (T) new _$$Lambda$MainThreadInitializedObject$wvFUXefFE8gsOfMf7c2115y2wRQ(this, context).get();
            } else {
                FutureTask<T> task = new FutureTask<>(new _$$Lambda$MainThreadInitializedObject$Ct0MUhqgOXzo92HEkT8py5JUWiQ(this, context));
                new MainThreadExecutor().execute(task);
                try {
                    return task.get();
                } catch (Exception e) {
                    // Provider failures and interruption while waiting reach the caller as an
                    // unchecked exception that wraps the cause.
                    throw new RuntimeException(e);
                }
            }
        }
        return this.mValue;
    }

    public T _lambda$get$1$MainThreadInitializedObject(Context context) {
        // Passes the application context so the cached value does not keep a shorter-lived context
        // alive.
        return this.mProvider.get(context.getApplicationContext());
    }

    public T _lambda$get$2$MainThreadInitializedObject(Context context) {
        return get(context);
    }
}
