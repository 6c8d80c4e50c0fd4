/*
 * Adapts AsyncTaskExecutorHelper.runAfterUnlock to the Function interface by capturing its user,
 * context, consumer and runnable. It can then be passed wherever a Function is expected, such as
 * FunctionAsyncTask.
 */
package com.miui.home.library.utils;

import android.content.Context;
import android.os.UserHandle;

import java.util.function.Consumer;
import java.util.function.Function;

public final class UnlockAndRunFunction implements Function {
    private final UserHandle userHandle;
    private final Context context;
    private final Consumer consumer;
    private final Runnable runnable;

    public UnlockAndRunFunction(UserHandle userHandle, Context context, Consumer consumer, Runnable runnable) {
        this.userHandle = userHandle;
        this.context = context;
        this.consumer = consumer;
        this.runnable = runnable;
    }

    /**
     * The input is cast to Void, so only null is accepted; any other object throws
     * ClassCastException.
     */
    public final Object apply(Object obj) {
        return AsyncTaskExecutorHelper.runAfterUnlock(this.userHandle, this.context, this.consumer, this.runnable, (Void) obj);
    }
}
