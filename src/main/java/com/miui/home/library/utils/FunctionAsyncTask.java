/*
 * Runs a Function on the AsyncTask background thread with an argument fixed at construction. It
 * passes the result to a Consumer on the main thread, or to a separate callback if the task is
 * cancelled.
 */
package com.miui.home.library.utils;

import android.os.AsyncTask;

import java.util.function.Consumer;
import java.util.function.Function;

class FunctionAsyncTask extends AsyncTask {
    final Function function;
    final Object param;
    final Consumer consumer;
    final Consumer onTaskCancel;

    FunctionAsyncTask(Function function, Object param, Consumer consumer, Consumer onTaskCancel) {
        this.function = function;
        this.param = param;
        this.consumer = consumer;
        this.onTaskCancel = onTaskCancel;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (function == null)
            return null;
        if (isCancelled())
            return null;
        return function.apply(param);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (consumer != null)
            consumer.accept(result);
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancel(), so only one of the two
     * callbacks receives the result.
     */
    @Override
    protected void onCancelled(Object result) {
        if (onTaskCancel != null) {
            onTaskCancel.accept(result);
        }
    }
}
