/*
 * Provides one shared executor backed by its own foreground-priority HandlerThread, which is
 * created and started when the class is first loaded.
 */
package com.miui.home.recents.util;

import android.os.HandlerThread;
import android.os.Process;

import com.miui.home.library.utils.LooperExecutor;

public class Executors {
    public static final LooperExecutor UI_HELPER_EXECUTOR = new LooperExecutor(createLooper("UiThreadHelper", Process.THREAD_PRIORITY_FOREGROUND));

    private static android.os.Looper createLooper(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        // getLooper waits until the started thread has prepared its looper.
        return thread.getLooper();
    }
}
