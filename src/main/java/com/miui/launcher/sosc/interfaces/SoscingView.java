/*
 * Callbacks for views that react to split-screen changes, each given the new SoscEvent and the one
 * before it.
 */
package com.miui.launcher.sosc.interfaces;

import com.miui.launcher.sosc.module.SoscEvent;

public interface SoscingView {
    boolean onInterceptSoscEvent(SoscEvent event, SoscEvent lastEvent);

    void onSoscEvent(SoscEvent event, SoscEvent lastEvent);
}
