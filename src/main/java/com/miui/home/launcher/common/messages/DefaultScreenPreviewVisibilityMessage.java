/*
 * Immutable message reporting whether the default-screen preview is now shown or hidden.
 */
package com.miui.home.launcher.common.messages;

public class DefaultScreenPreviewVisibilityMessage {
    private final boolean mIsVisible;

    public DefaultScreenPreviewVisibilityMessage(boolean isVisible) {
        this.mIsVisible = isVisible;
    }

    public boolean isVisible() {
        return this.mIsVisible;
    }
}
