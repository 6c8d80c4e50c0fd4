/*
 * Empty event type with no fields; posting it is the whole signal.
 */
package com.miui.home.smallwindow.messages;

public class OpenSmallWindowsEvent {
}
