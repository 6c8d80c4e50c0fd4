/*
 * Fieldless message; it carries no payload, so any instance means the same thing.
 */
package com.miui.home.recents.messages;

public class FsGestureExitRecentsHoldStateEvent {
    public FsGestureExitRecentsHoldStateEvent() {

    }
}
