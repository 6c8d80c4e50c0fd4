/*
 * Hands out the EventBus owned by AsyncTaskExecutorHelper rather than creating a new one.
 */
package com.mi.globallauncher.util;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import org.greenrobot.eventbus.EventBus;

public class CommercialAsyncTaskExecutorHelper {
    public static EventBus getEventBus() {
        return AsyncTaskExecutorHelper.getEventBus();
    }
}
