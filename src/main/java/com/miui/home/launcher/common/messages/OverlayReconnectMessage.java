/*
 * Event object that carries an int direction, fixed at construction and read back through
 * getDirection.
 */
package com.miui.home.launcher.common.messages;

public class OverlayReconnectMessage {
    private final int mDirection;

    public OverlayReconnectMessage(int direction) {
        this.mDirection = direction;
    }

    public int getDirection() {
        return this.mDirection;
    }
}
