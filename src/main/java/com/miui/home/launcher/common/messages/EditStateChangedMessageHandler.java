/*
 * Callback contract for receivers of EditModeChangedMessage instances.
 */
package com.miui.home.launcher.common.messages;

public interface EditStateChangedMessageHandler {
    void onMessageEvent(EditModeChangedMessage message);
}
