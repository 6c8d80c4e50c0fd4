/*
 * Keeps one binding to the overlay package and passes each connect or loss, through setOverlay, to
 * the single client given by bindClient. Connect binds only when not already bound; disconnect
 * unbinds and forgets the overlay.
 */
package com.miui.launcher.overlay.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.miui.launcher.overlay.ILauncherOverlay;
import com.miui.launcher.overlay.ILauncherOverlay$Stub;

/**
 * A binding of its own per client that does not raise the overlay process's priority
 * (BIND_AUTO_CREATE | BIND_WAIVE_PRIORITY); it is dropped once the client stops without an overlay.
 */
public class WaivePriorityServiceConnectionStrategy extends ServiceConnectionStrategy implements ServiceConnection {
    private static final String TAG = "LauncherClient.Waive";
    private LauncherClient mClient;
    private ILauncherOverlay mLauncherOverlay;
    /**
     * True only after bindService returned true and before unbindService; it prevents binding
     * twice and unbinding when nothing is bound.
     */
    private boolean mConnected;
    private boolean mStopped;

    WaivePriorityServiceConnectionStrategy(Context context, String packageName) {
        super(context, packageName);
    }

    @Override
    public ILauncherOverlay bindClient(LauncherClient launcherClient) {
        // Returns the overlay if it is already connected, or null before onServiceConnected; a
        // later connection reaches this client through setOverlay.
        mClient = launcherClient;
        return mLauncherOverlay;
    }

    @Override
    public void connect(boolean started) {
        if (!mConnected) {
            // Flags 33 are 1 (auto create) plus 32 (waive priority). If bindService returns false,
            // mConnected stays false and the next connect tries again.
            mConnected = mContext.bindService(LauncherClient.getServiceIntent(mContext, mPackageName), this, 33);
            Log.d(TAG, "bind service :" + mConnected);
        }
    }

    @Override
    public void disconnect() {
        if (mConnected) {
            mContext.unbindService(this);
            mConnected = false;
            mLauncherOverlay = null;
        }
    }

    @Override
    public void hideOverlay() {
    }

    @Override
    public void showOverlay() {
    }

    @Override
    public void onDestroy(LauncherClient launcherClient, boolean unbind) {
        // Only the client last passed to bindClient is detached; destroying any other client
        // changes nothing.
        if (launcherClient == mClient) {
            mClient = null;
            if (unbind) {
                disconnect();
            }
        }
    }

    @Override
    public void onStart() {
        mStopped = false;
    }

    @Override
    void onStop() {
        mStopped = true;
        // A stopped client keeps the binding only while an overlay is connected.
        if (mLauncherOverlay == null) {
            disconnect();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mLauncherOverlay = ILauncherOverlay$Stub.asInterface(service);
        if (mClient != null) {
            mClient.setOverlay(mLauncherOverlay);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mLauncherOverlay = null;
        if (mClient != null) {
            mClient.setOverlay(null);
        }
        // Once the client is stopped, losing the service also ends the binding instead of waiting
        // for the service to come back.
        if (mStopped) {
            disconnect();
        }
    }
}
