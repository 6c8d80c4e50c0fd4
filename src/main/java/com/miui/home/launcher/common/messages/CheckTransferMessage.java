package com.miui.home.launcher.common.messages;

/**
 * Asks the search bar's transfer layout to show a pending entry now that the bar may be visible.
 */
public class CheckTransferMessage {
}
