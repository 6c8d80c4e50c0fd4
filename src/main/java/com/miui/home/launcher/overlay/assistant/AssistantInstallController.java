/*
 * Forwards install requests for launcher items to the overlay given through setOverlay, returning
 * the overlay's status, or -1 when no overlay is set.
 */
package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.overlay.LauncherOverlay;

public class AssistantInstallController {

    protected Launcher mLauncher;
    protected LauncherOverlay mLauncherOverlay;

    public AssistantInstallController(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setOverlay(LauncherOverlay overlay) {
        mLauncherOverlay = overlay;
    }

    public int requestInstall(ItemInfo info, boolean showWarnDialog, Bundle extras) {
        // -1 stays the result until setOverlay has been given a non-null overlay.
        int result = -1;
        if (mLauncherOverlay != null) {
            result = mLauncherOverlay.requestInstallApp(info, showWarnDialog, extras);
        }
        return result;
    }
}
