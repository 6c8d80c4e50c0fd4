/*
 * Carries no data; receivers react to the message type alone.
 */
package com.miui.home.launcher.common.messages;

public class CancelEmptySpaceLongClickMessage {
}
