/*
 * Hands out a task that, when run, makes the application trim memory at the UI-hidden level.
 */
package com.miui.home.launcher.common;

import android.content.ComponentCallbacks2;

import com.miui.home.launcher.Application;

public class MemoryUtils {
    // the drawables the new ones replace are let go by whoever caches them
    public static Runnable getTrimMemoryRunnableForHomeLaunch() {
        return () -> Application.getInstance().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }
}
