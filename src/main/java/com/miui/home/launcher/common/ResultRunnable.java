/*
 * A Runnable that carries one value; getResult gives null until setResult is called.
 */
package com.miui.home.launcher.common;

public abstract class ResultRunnable<T> implements Runnable {
    private T mResult;

    public T getResult() {
        return this.mResult;
    }

    public void setResult(T result) {
        this.mResult = result;
    }
}
