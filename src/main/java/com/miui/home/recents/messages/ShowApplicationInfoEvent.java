/*
 * Message exposing one Task through a public final field, set once in the constructor.
 */
package com.miui.home.recents.messages;

import com.android.systemui.shared.recents.model.Task;

public class ShowApplicationInfoEvent {
    public final Task task;

    public ShowApplicationInfoEvent(Task task) {
        this.task = task;
    }
}
