/*
 * Event object that carries a boolean saying whether the widgets preview is shown.
 */
package com.miui.home.launcher.common.messages;

public class WidgetsPreviewMessage {
    private boolean mIsShow;

    public WidgetsPreviewMessage(boolean isShow) {
        this.mIsShow = isShow;
    }

    public boolean isShow() {
        return this.mIsShow;
    }
}
