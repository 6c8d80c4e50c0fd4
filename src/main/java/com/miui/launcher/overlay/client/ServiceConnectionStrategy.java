/*
 * Base for the ways a LauncherClient binds the overlay service of one package. Subclasses own the
 * binding, hand its ILauncherOverlay to clients through bindClient, and follow the client's start,
 * stop and destroy calls.
 */
package com.miui.launcher.overlay.client;

import android.content.Context;

import com.miui.launcher.overlay.ILauncherOverlay;

public abstract class ServiceConnectionStrategy {
    protected final Context mContext;
    protected final String mPackageName;

    ServiceConnectionStrategy(Context context, String packageName) {
        mContext = context;
        mPackageName = packageName;
    }

    public abstract ILauncherOverlay bindClient(LauncherClient launcherClient);

    public abstract void connect(boolean started);

    public abstract void disconnect();

    public abstract void hideOverlay();

    public abstract void showOverlay();

    public abstract void onDestroy(LauncherClient launcherClient, boolean unbind);

    public abstract void onStart();

    abstract void onStop();
}
