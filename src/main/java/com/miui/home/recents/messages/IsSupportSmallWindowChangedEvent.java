/*
 * Fieldless message; only its class carries meaning to receivers.
 */
package com.miui.home.recents.messages;

public class IsSupportSmallWindowChangedEvent {

    public IsSupportSmallWindowChangedEvent() {
    }
}
