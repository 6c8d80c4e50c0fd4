/*
 * Connection strategy that hands binding, connecting, disconnecting and start/stop state to the
 * shared LauncherClientService for the package, so clients of the same package reuse one service
 * binding. Showing and hiding the overlay need no work here.
 */
package com.miui.launcher.overlay.client;

import android.content.Context;

import com.miui.launcher.overlay.ILauncherOverlay;

public class HighPriorityServiceConnectionStrategy extends ServiceConnectionStrategy {
    private final LauncherClientService mClientService;

    HighPriorityServiceConnectionStrategy(Context context, String packageName) {
        super(context, packageName);
        // The service object is cached in a static map and outlives any one activity, so it is
        // given the application context.
        this.mClientService = LauncherClientService.getService(context.getApplicationContext(), packageName);
    }

    public ILauncherOverlay bindClient(LauncherClient launcherClient) {
        return this.mClientService.bindClient(launcherClient);
    }

    /**
     * The started flag is ignored: the bind is requested whether or not the activity is started.
     */
    public void connect(boolean started) {
        this.mClientService.connect();
    }

    public void disconnect() {
        this.mClientService.disconnect();
    }

    public void hideOverlay() {
    }

    public void onDestroy(LauncherClient launcherClient, boolean unbind) {
        this.mClientService.unbindClient(launcherClient, unbind);
    }

    public void onStart() {
        this.mClientService.setStopped(false);
    }

    /**
     * Marking the service stopped unbinds it at once if no overlay interface is connected.
     */
    void onStop() {
        this.mClientService.setStopped(true);
    }

    public void showOverlay() {
    }
}
