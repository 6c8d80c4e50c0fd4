/*
 * Holds one service binding per overlay package, cached in a static map so later clients for the
 * same package reuse it. A client registers with bindClient and is held only weakly. connect binds
 * the WINDOW_OVERLAY intent, and the connect and disconnect callbacks push the remote interface,
 * or null, to the registered client. The binding is released when the service is marked stopped
 * and no interface is held, or when unbindClient is called with unbind true.
 */
package com.miui.launcher.overlay.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.miui.launcher.overlay.ILauncherOverlay;
import com.miui.launcher.overlay.ILauncherOverlay$Stub;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class LauncherClientService implements ServiceConnection {
    private static final String TAG = "LauncherClient.Service";
    /**
     * Keyed by package; created and read under the class lock in getService.
     */
    private static final HashMap<String, LauncherClientService> sInstanceMap = new HashMap<>(2);
    /**
     * Result of bindService, not whether the service has connected yet. It stays false after a
     * failed bind, so the next connect retries.
     */
    private boolean mConnected;
    private final Context mContext;
    private final int mFlags;
    /**
     * Weak, so a destroyed activity's client can be collected while this instance stays in the
     * static map.
     */
    private WeakReference<LauncherClient> mLauncherClientRef;
    public ILauncherOverlay mLauncherOverlay;
    private final String mPackageName;
    private boolean mStopped;

    private LauncherClientService(Context context, String packageName) {
        this.mContext = context;
        this.mPackageName = packageName;
        this.mFlags = 65;
    }

    /**
     * Unbinds only when stopped and no interface is held, for example after the service
     * disconnects while the activity is stopped.
     */
    private void cleanUp() {
        if (this.mStopped && this.mLauncherOverlay == null) {
            disconnect();
        }
    }

    private LauncherClient getClient() {
        return this.mLauncherClientRef != null ? this.mLauncherClientRef.get() : null;
    }

    /**
     * Returns the cached instance for the package or creates one. The context of the first caller
     * is kept for all later ones.
     */
    static LauncherClientService getService(Context context, String packageName) {
        LauncherClientService launcherClientService;
        synchronized (LauncherClientService.class) {
            launcherClientService = sInstanceMap.get(packageName);
            if (launcherClientService == null) {
                launcherClientService = new LauncherClientService(context, packageName);
                sInstanceMap.put(packageName, launcherClientService);
            }
        }
        return launcherClientService;
    }

    /**
     * Stores the interface and passes it on if a registered client is still reachable.
     */
    private void setOverlay(ILauncherOverlay iLauncherOverlay) {
        this.mLauncherOverlay = iLauncherOverlay;
        LauncherClient client = getClient();
        if (client != null) {
            client.setOverlay(this.mLauncherOverlay);
        }
    }

    /**
     * Throws for a client of another package. Otherwise it replaces any earlier client and returns
     * the current interface, which is null if the service has not connected yet.
     */
    ILauncherOverlay bindClient(LauncherClient launcherClient) {
        ILauncherOverlay iLauncherOverlay;
        synchronized (this) {
            if (TextUtils.equals(launcherClient.getPackageName(), this.mPackageName)) {
                this.mLauncherClientRef = new WeakReference<>(launcherClient);
                if (this.mLauncherOverlay != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("reuse service connection success:");
                    stringBuilder.append(this.mPackageName);
                    Log.d(TAG, stringBuilder.toString());
                }
                iLauncherOverlay = this.mLauncherOverlay;
            } else {
                throw new RuntimeException("packageName error:" + this.mPackageName + "," + launcherClient.getPackageName());
            }
        }
        return iLauncherOverlay;
    }

    /**
     * Repeated calls while bound only log.
     */
    public void connect() {
        if (!this.mConnected) {
            Context context = this.mContext;
            this.mConnected = context.bindService(LauncherClient.getServiceIntent(context, this.mPackageName), this, this.mFlags);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("bind service :");
            stringBuilder.append(this.mConnected);
            Log.d(TAG, stringBuilder.toString());
            return;
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("service already connected:");
        stringBuilder2.append(this.mPackageName);
        Log.d(TAG, stringBuilder2.toString());
    }

    /**
     * Clears the interface without notifying the client; LauncherClient.disconnect clears its own
     * copy afterwards.
     */
    public void disconnect() {
        if (this.mConnected) {
            this.mContext.unbindService(this);
            this.mConnected = false;
            this.mLauncherOverlay = null;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("unbind service:");
            stringBuilder.append(this.mPackageName);
            Log.d(TAG, stringBuilder.toString());
            return;
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("service already disconnected:");
        stringBuilder2.append(this.mPackageName);
        Log.d(TAG, stringBuilder2.toString());
    }

    public void onBindingDied(ComponentName componentName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onBindingDied:");
        stringBuilder.append(componentName);
        Log.d(TAG, stringBuilder.toString());
    }

    public void onNullBinding(ComponentName componentName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onNullBinding:");
        stringBuilder.append(componentName);
        Log.d(TAG, stringBuilder.toString());
    }

    /**
     * The client receives the wrapped interface and sends attach data if its window is attached.
     */
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onServiceConnected:");
        stringBuilder.append(componentName);
        Log.d(TAG, stringBuilder.toString());
        setOverlay(ILauncherOverlay$Stub.asInterface(iBinder));
    }

    public void onServiceDisconnected(ComponentName componentName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onServiceDisconnected:");
        stringBuilder.append(componentName);
        Log.d(TAG, stringBuilder.toString());
        // The interface is cleared before cleanUp so that its null check can unbind a stopped
        // service.
        setOverlay(null);
        cleanUp();
    }

    public final void setStopped(boolean stopped) {
        this.mStopped = stopped;
        cleanUp();
    }

    /**
     * Only the client currently registered can unbind. When unbind is true, the binding is released and
     * the instance removed from the map, so the next getService creates a new one.
     */
    void unbindClient(LauncherClient launcherClient, boolean unbind) {
        // Locks the instance as bindClient does, so registering and unregistering do not
        // interleave.
        synchronized (this) {
            LauncherClient client = getClient();
            if (client != null) {
                if (client.equals(launcherClient)) {
                    this.mLauncherClientRef = null;
                    if (unbind) {
                        disconnect();
                        sInstanceMap.remove(this.mPackageName);
                    }
                }
            }
        }
    }
}
