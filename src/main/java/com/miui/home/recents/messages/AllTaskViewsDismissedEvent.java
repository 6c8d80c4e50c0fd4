/*
 * Immutable message holding a message resource id and two flags, all fixed at construction and
 * readable through public final fields.
 */
package com.miui.home.recents.messages;

public class AllTaskViewsDismissedEvent {
    public final boolean mEmpty;
    public final boolean mFromRemoveAllTask;
    public final int msgResId;

    /**
     * Argument order differs from field order: the resource id comes first, then the empty flag,
     * then the remove-all flag.
     */
    public AllTaskViewsDismissedEvent(int msgResId, boolean isEmpty, boolean fromRemoveAllTask) {
        this.msgResId = msgResId;
        this.mEmpty = isEmpty;
        this.mFromRemoveAllTask = fromRemoveAllTask;
    }
}
