/*
 * Runnable that captures an event name and parameter map and, when run, passes both to
 * OneTrackInterfaceUtils._lambda$trackEvent$0, so tracking can happen off the caller's thread.
 */
package com.miui.home.launcher.common;

import java.util.Map;

public final class OneTrackInterfaceUtilsTrackEventRunnable implements Runnable {
    private final String event;
    private final Map params;

    public OneTrackInterfaceUtilsTrackEventRunnable(String event, Map params) {
        this.event = event;
        this.params = params;
    }

    @Override
    public final void run() {
        OneTrackInterfaceUtils._lambda$trackEvent$0(this.event, this.params);
    }
}
