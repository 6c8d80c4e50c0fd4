/*
 * Fieldless message; receivers tell it apart from other messages only by its class.
 */
package com.miui.home.recents.messages;

public class FsGestureEnterRecentsPrepareEvent {
    public FsGestureEnterRecentsPrepareEvent() {

    }
}
