/*
 * Bridge from the overlay's binder callback to LauncherClient. Each one-way event is queued on the
 * main looper and looks up the client only when it runs. Call is answered at once on the binder
 * thread, because the overlay waits for its bundle.
 */
package com.miui.launcher.overlay.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.miui.launcher.overlay.ILauncherOverlayCallback;

/**
 * Receives the overlay's calls on a binder thread and hands them to the client on the main
 * thread; after release() they are dropped.
 */
class LauncherOverlayCallback extends ILauncherOverlayCallback.Stub {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a release() is seen by binder threads and by runnables that read the field
     * later.
     */
    private volatile LauncherClient mClient;

    LauncherOverlayCallback(LauncherClient client) {
        mClient = client;
    }

    void release() {
        mClient = null;
    }

    /**
     * The client is read inside the runnable, not when posting, so events queued before release()
     * are dropped when they run.
     */
    private void post(java.util.function.Consumer<LauncherClient> action) {
        mHandler.post(() -> {
            LauncherClient client = mClient;
            if (client != null) {
                action.accept(client);
            }
        });
    }

    @Override
    public void overlayScrollStart(float progress) {
        post(client -> client.onOverlayScrollStart(progress));
    }

    @Override
    public void overlayScrollChanged(float progress) {
        post(client -> client.onOverlayScrollChanged(progress));
    }

    @Override
    public void overlayScrollEnd(float progress) {
        post(client -> client.onOverlayScrollEnd(progress));
    }

    @Override
    public void overlayStatusChanged(int status) {
        post(client -> client.setServiceState(status));
    }

    @Override
    public Bundle call(String name, String value, Bundle extras) {
        LauncherClient client = mClient;
        // Runs on the calling binder thread, not the main thread; after release the overlay gets
        // null.
        return client == null ? null : client.onOverlayCall(name, value, extras);
    }

    @Override
    public void invoke(String name, String value, Bundle extras) {
        post(client -> client.onOverlayInvoke(name, value, extras));
    }
}
