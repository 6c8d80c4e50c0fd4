package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.client.LauncherClient;

public class AssistantLauncherClient extends LauncherClient {
    public AssistantLauncherClient(Launcher launcher, ClientOptions clientOptions, AssistantLauncherOverlay overlay) {
        super(launcher, clientOptions, overlay);
        reconnect();
    }

    @Override
    protected void onServiceStateChanged(boolean connected) {
    }
}
