/*
 * Immutable event that carries whether multi-window mode is now active, together with the task
 * stack it applies to.
 */
package com.miui.home.recents.messages;

import com.android.systemui.shared.recents.model.TaskStack;

public class MultiWindowStateChangedEvent {
    public final boolean inMultiWindow;
    public final TaskStack stack;

    public MultiWindowStateChangedEvent(boolean inMultiWindow, TaskStack stack) {
        this.inMultiWindow = inMultiWindow;
        this.stack = stack;
    }
}
