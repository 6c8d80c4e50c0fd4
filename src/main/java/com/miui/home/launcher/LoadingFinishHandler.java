/*
 * Once loading finishes, applies the saved screen transition type, updates the status bar clock,
 * shows the non-default screens and then starts the current-index mediator.
 */
package com.miui.home.launcher;

import android.view.View;

import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.LoadingFinishMessageHandler;

class LoadingFinishHandler extends LoadingFinishMessageHandler {
    final Workspace workspace;

    LoadingFinishHandler(Workspace _workspace) {
        workspace = _workspace;
    }

    protected void onLoadingFinished() {
        int defaultStyle = Integer.valueOf(Utilities.getTransformationType(workspace.getContext())).intValue();
        // While in normal editing the type goes to Workspace._access$2002 instead of being applied
        // at once.
        if (workspace.isInNormalEditingMode()) {
            Workspace._access$2002(workspace, defaultStyle);
        } else {
            workspace.setScreenTransitionType(defaultStyle);
        }
        Workspace._access$200(workspace).updateStatusBarClock();
        // Only screens that are not the default one are made visible here.
        for (int i = 0; i < workspace.getScreenCount(); i++) {
            long screenId = workspace.getScreenIdByIndex(i);
            if (!workspace.isDefaultScreen(screenId)) {
                workspace.getScreen(i).setVisibility(View.VISIBLE);
            }
        }
        workspace.mCurrentIndexMediator.onCreate();
    }
}
