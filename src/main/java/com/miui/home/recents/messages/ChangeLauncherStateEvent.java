/*
 * Message carrying one mutable boolean, set at construction, that receivers read to decide the
 * target state.
 */
package com.miui.home.recents.messages;

public class ChangeLauncherStateEvent {
    public boolean mIsToFeedState;

    public ChangeLauncherStateEvent(boolean isToFeedState) {
        this.mIsToFeedState = isToFeedState;
    }
}
