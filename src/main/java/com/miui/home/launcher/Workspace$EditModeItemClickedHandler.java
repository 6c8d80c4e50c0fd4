/*
 * EventBus subscriber that handles an edit-mode item click on the main thread by either adding a
 * screen or calling Workspace._access$800, depending on two Workspace checks.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.messages.EditModeItemClickedMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class EditModeItemClickedHandler {
    final Workspace workspace;

    EditModeItemClickedHandler(Workspace _workspace) {
        workspace = _workspace;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditModeItemClickedMessage msg) {
        if (Workspace._access$600(workspace)) {
            Workspace workspace2 = workspace;
            // The new screen goes at index getScreenCount(), after the last screen; _access$700 is
            // consulted only when _access$600 is false.
            workspace2.insertNewScreen(workspace2.getScreenCount());
        } else if (Workspace._access$700(workspace)) {
            Workspace._access$800(workspace);
        }
    }
}
