/*
 * Connects the assistant overlay client as soon as it is built and forwards every connection
 * change to an AssistantDragCallback. The callback is created on first use and shares the client's
 * launcher.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.client.LauncherClient;

public class AssistantLauncherClient extends LauncherClient {
    private final Launcher mLauncher;
    private AssistantDragCallback mDragCallback;

    public AssistantLauncherClient(Launcher launcher, ClientOptions clientOptions, AssistantLauncherOverlay overlay) {
        super(launcher, clientOptions, overlay);
        this.mLauncher = launcher;
        // reconnect runs at the end of construction, after mLauncher is assigned.
        reconnect();
    }

    @Override
    protected void onServiceStateChanged(boolean connected) {
        getDragCallback().onServiceStateChanged(connected);
    }

    // made on first use: the launcher sets up its drag controller after the assistant
    public AssistantDragCallback getDragCallback() {
        if (this.mDragCallback == null) {
            this.mDragCallback = new AssistantDragCallback(this.mLauncher, this);
        }
        return this.mDragCallback;
    }
}
