/*
 * Event object that carries a boolean show flag, set once at construction.
 */
package com.miui.home.launcher.common.messages;

public class SearchBarChangeMessage {
    private boolean show;

    public SearchBarChangeMessage(boolean show) {
        this.show = show;
    }
}
