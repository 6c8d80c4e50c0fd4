/*
 * Empty marker event type; it carries no data, so its class alone identifies it.
 */
package com.miui.home.launcher.common.messages;

public class StartSwitchingNoWordModel {
}
