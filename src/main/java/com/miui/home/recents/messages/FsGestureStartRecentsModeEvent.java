/*
 * Fieldless message; posting any instance conveys the whole meaning through its type.
 */
package com.miui.home.recents.messages;

public class FsGestureStartRecentsModeEvent {
    public FsGestureStartRecentsModeEvent() {

    }
}
