/*
 * Restores the window blur ratio of the object returned by Workspace._access$200, through
 * BlurUtils.restoreBlurRatioAfterAndroidS.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.BlurUtils;

class RestoreBlurRunnable implements Runnable {
    final Workspace workspace;

    RestoreBlurRunnable(Workspace _workspace) {
        workspace = _workspace;
    }

    public void run() {
        BlurUtils.restoreBlurRatioAfterAndroidS(Workspace._access$200(workspace).getWindow());
    }
}
