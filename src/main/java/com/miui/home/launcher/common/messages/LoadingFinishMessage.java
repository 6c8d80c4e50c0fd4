/*
 * Empty marker event; LoadingFinishMessageHandler subscribes to instances of this type.
 */
package com.miui.home.launcher.common.messages;

public class LoadingFinishMessage {
}
