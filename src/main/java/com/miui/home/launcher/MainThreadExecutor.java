/*
 * Runs submitted tasks on the application's main looper by handing that looper to LooperExecutor.
 */
package com.miui.home.launcher;

import android.os.Looper;

import com.miui.home.library.utils.LooperExecutor;

public class MainThreadExecutor extends LooperExecutor {
    public MainThreadExecutor() {
        super(Looper.getMainLooper());
    }
}
