/*
 * Tracks whether the device is in overlap mode, meaning a pad device or one whose Application
 * reports isInFoldLargeScreen. When a configuration change leaves overlap mode, it resets the
 * workspace scale to 1 so no shrink remains.
 */
package com.miui.home.launcher.overlay.assistant;

import android.content.res.Configuration;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;

// On a large screen the assistant overlaps the workspace, which then shrinks a little instead of sliding away.
public class AssistantDeviceAdapter {
    private final Launcher mLauncher;
    private boolean mInOverlapMode;

    public AssistantDeviceAdapter(Launcher launcher) {
        this.mLauncher = launcher;
        this.mInOverlapMode = inOverlapMode(launcher);
    }

    public static boolean inOverlapMode(Launcher launcher) {
        // The launcher argument is not read; the answer depends only on the device check and the
        // application's fold state.
        return Utilities.isPadDevice() || Application.getInstance().isInFoldLargeScreen();
    }

    public void onConfigurationChanged(Configuration configuration) {
        boolean inOverlapMode = inOverlapMode(this.mLauncher);
        // Only the change from overlap to non-overlap resets the scale. Entering overlap mode
        // changes nothing here.
        if (this.mInOverlapMode && !inOverlapMode) {
            this.mLauncher.getWorkspace().setScaleX(1.0f);
            this.mLauncher.getWorkspace().setScaleY(1.0f);
        }
        this.mInOverlapMode = inOverlapMode;
    }
}
