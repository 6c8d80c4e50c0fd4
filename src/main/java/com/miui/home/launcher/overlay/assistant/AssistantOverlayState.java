/*
 * Launcher state for the assistant overlay that decides where the workspace, hotseat and search
 * bar sit while the overlay shows. In overlap mode, as AssistantDeviceAdapter reports it, the
 * workspace and hotseat stay in place and the base search bar values are kept. Otherwise the
 * workspace and hotseat shift a full screen width, to the right in left-to-right layouts and to
 * the left in right-to-left ones. Leaving the state turns off MIUI widget edit mode.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.common.Utilities;

public class AssistantOverlayState extends LauncherState {
    public AssistantOverlayState() {
        super(420, 0);
    }

    public float getHotSeatsTranslationX(Launcher launcher) {
        // Example: with a 1080-pixel screen width this is 1080 left-to-right and -1080
        // right-to-left; overlap mode returns 0 instead.
        float translationX = Utilities.isRtl(launcher.getResources()) ? -DeviceConfig.getScreenWidth() : DeviceConfig.getScreenWidth();
        return AssistantDeviceAdapter.inOverlapMode(launcher) ? 0.0f : translationX;
    }

    public float[] getSearchBarProperty(Launcher launcher) {
        // Outside overlap mode the last entry of the search bar array follows the workspace shift,
        // so the bar moves with the workspace.
        return AssistantDeviceAdapter.inOverlapMode(launcher) ? super.getSearchBarProperty(launcher) : new float[]{0.0f, 0.0f, 0.0f, 1.0f, getWorkspaceTranslationX(launcher)};
    }

    public int getVisibleElements(Launcher launcher) {
        return AssistantDeviceAdapter.inOverlapMode(launcher) ? 1 : 0;
    }

    public float getWorkspaceTranslationX(Launcher launcher) {
        float translationX = Utilities.isRtl(launcher.getResources()) ? -DeviceConfig.getScreenWidth() : DeviceConfig.getScreenWidth();
        return AssistantDeviceAdapter.inOverlapMode(launcher) ? 0.0f : translationX;
    }

    public void onExitState(Launcher launcher) {
        super.onExitState(launcher);
        launcher.changeMIUIWidgetEditMode(false);
    }
}
