/*
 * Immutable message saying whether the launcher bottom menu is showing.
 */
package com.miui.home.launcher.common.messages;

public class LauncherBottomMenuMessage {
    private final boolean mIsShow;

    public LauncherBottomMenuMessage(boolean isShow) {
        this.mIsShow = isShow;
    }

    public boolean isShow() {
        return this.mIsShow;
    }
}
