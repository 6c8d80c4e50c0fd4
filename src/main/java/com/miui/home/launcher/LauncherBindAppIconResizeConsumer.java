/*
 * Adapts launcher.bindAppIconResizeEntry to a raw Consumer, so it can be passed to a method that
 * takes a Consumer, such as forEach over a map's entrySet.
 */
package com.miui.home.launcher;

import java.util.Map;
import java.util.function.Consumer;

public final class LauncherBindAppIconResizeConsumer implements Consumer {
    private final Launcher launcher;

    public LauncherBindAppIconResizeConsumer(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void accept(Object obj) {
        // Input that is not a Map.Entry fails this cast with ClassCastException.
        this.launcher.bindAppIconResizeEntry((Map.Entry) obj);
    }
}
