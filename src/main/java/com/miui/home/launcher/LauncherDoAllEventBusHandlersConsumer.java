/*
 * Takes each accepted EventBusHandlerHolder and passes it to Launcher.applyEventBusHandler
 * together with one fixed inner Consumer, so that consumer is applied across many holders.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.interfaces.EventBusHandlerHolder;

import java.util.function.Consumer;

public final class LauncherDoAllEventBusHandlersConsumer implements Consumer {
    private final Consumer consumer;

    public LauncherDoAllEventBusHandlersConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object obj) {
        Launcher.applyEventBusHandler(this.consumer, (EventBusHandlerHolder) obj);
    }
}
