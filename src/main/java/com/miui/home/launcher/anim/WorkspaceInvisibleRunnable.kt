/*
 * When run, hides the workspace by setting its alpha to zero and logs that the switch has started.
 */
package com.miui.home.launcher.anim

import android.util.Log
import com.miui.home.launcher.Workspace

internal class WorkspaceInvisibleRunnable(workspace: Workspace) : Runnable {

    private var workspace: Workspace = workspace

    override fun run() {
        workspace.alpha = 0f
        Log.i("NoWordSwitchAnimHelper", "start switch invisible workspace")
    }

}
