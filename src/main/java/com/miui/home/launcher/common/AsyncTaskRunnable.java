/*
 * Runs doInBackground on whatever thread calls run, then delivers its result to onPostExecute on
 * the main thread, directly if already there, else by posting to a shared main-looper handler.
 */
package com.miui.home.launcher.common;

import android.os.Handler;
import android.os.Looper;

public abstract  class AsyncTaskRunnable<T> implements  Runnable{
    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());

    protected  abstract T doInBackground();
    protected abstract void onPostExecute(T result);

    @Override
    public void run() {
        T result = doInBackground();
        if(sUIHandler.getLooper() == Looper.myLooper()){
            onPostExecute(result);
        } else {
            sUIHandler.post(()->postResult(result));
        }
    }

    public void postResult(Object o){
        onPostExecute((T)o);
    }
}
