/*
 * Message pairing a TaskView with a RelativePosition. The view is a public final field, while the
 * position is private and read through getRelativePosition. Both are stored as given, with no
 * checks.
 */
package com.miui.home.recents.messages;

import com.miui.home.recents.util.RelativePosition;
import com.miui.home.recents.views.TaskView;

public class ShowTaskMenuEvent {
    /**
     * Stored as passed, so a null position reaches receivers unchanged.
     */
    private final RelativePosition mRelativePosition;
    public final TaskView taskView;

    public ShowTaskMenuEvent(TaskView taskView, RelativePosition relativePosition) {
        this.taskView = taskView;
        this.mRelativePosition = relativePosition;
    }

    public RelativePosition getRelativePosition() {
        return this.mRelativePosition;
    }
}
