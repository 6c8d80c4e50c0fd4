/*
 * Runnable that stores an event name and parameter map and, when run, passes both to
 * OneTrackInterfaceUtils._lambda$trackMiuiWidgetEvent$1, so the call can be posted elsewhere.
 */
package com.miui.home.launcher.common;

import java.util.Map;

public final class OneTrackInterfaceUtilsTrackMiuiWidgetEventRunnable implements Runnable {
    private final String event;
    /**
     * Only the map reference is stored, so changes the caller makes before run executes are
     * visible to the call.
     */
    private final Map params;

    public OneTrackInterfaceUtilsTrackMiuiWidgetEventRunnable(String event, Map params) {
        this.event = event;
        this.params = params;
    }

    @Override
    public final void run() {
        OneTrackInterfaceUtils._lambda$trackMiuiWidgetEvent$1(this.event, this.params);
    }
}
