/*
 * EventBus subscriber that, on the main thread, cancels the customized long press of the object
 * returned by Workspace._access$1800 when a CancelEmptySpaceLongClickMessage arrives; it receives
 * nothing until registered with EventBus.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.messages.CancelEmptySpaceLongClickMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class CancelEmptySpaceLongClickHandler {
    final Workspace workspace;

    CancelEmptySpaceLongClickHandler(Workspace _workspace) {
        workspace = _workspace;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelEmptySpaceLongClickMessage msg) {
        Workspace._access$1800(workspace).cancelCustomziedLongPress();
    }
}
