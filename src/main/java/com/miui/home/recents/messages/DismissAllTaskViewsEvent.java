/*
 * Message with no fields; receivers can act only on the fact that an instance of this type
 * arrived.
 */
package com.miui.home.recents.messages;

public class DismissAllTaskViewsEvent {

    public DismissAllTaskViewsEvent() {
    }
}
