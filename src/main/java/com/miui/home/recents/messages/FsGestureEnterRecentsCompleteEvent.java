/*
 * Fieldless message; its type alone is the signal, so every instance is interchangeable.
 */
package com.miui.home.recents.messages;

public class FsGestureEnterRecentsCompleteEvent {
    public FsGestureEnterRecentsCompleteEvent() {

    }
}
