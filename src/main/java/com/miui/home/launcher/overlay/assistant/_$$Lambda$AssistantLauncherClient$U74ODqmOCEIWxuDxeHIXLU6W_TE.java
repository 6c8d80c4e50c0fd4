/*
 * A Runnable that stores an AssistantLauncherClient and, when run, passes it to a static method on
 * AssistantLauncherClient, so that call can go to anything accepting a Runnable.
 */
package com.miui.home.launcher.overlay.assistant;

public final class _$$Lambda$AssistantLauncherClient$U74ODqmOCEIWxuDxeHIXLU6W_TE implements Runnable {
    private final AssistantLauncherClient client;

    public _$$Lambda$AssistantLauncherClient$U74ODqmOCEIWxuDxeHIXLU6W_TE(AssistantLauncherClient assistantLauncherClient) {
        this.client = assistantLauncherClient;
    }

    public final void run() {
        AssistantLauncherClient._lambda$U74ODqmOCEIWxuDxeHIXLU6W_TE(this.client);
    }
}
