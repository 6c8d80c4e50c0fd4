/*
 * Drives a remote overlay window from a host activity over a bound service interface. The
 * constructor picks a connection strategy from the options, registers this client with it, listens
 * for the overlay package being added, and reads the server's API version from service meta-data.
 * Lifecycle calls keep a bit set of activity state, and window attach and detach supply layout
 * params. Once both the remote interface and the layout params exist, updateOverlay sends them
 * with the configuration and init flags. Remote calls do nothing while disconnected, and
 * RemoteExceptions are only printed.
 */
package com.miui.launcher.overlay.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri.Builder;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

import com.miui.launcher.overlay.BuildInfo;
import com.miui.launcher.overlay.ILauncherOverlay;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LauncherClient {
    private static final boolean DEBUG = false;
    private static final String TAG = "LauncherClient";
    /**
     * Set by onDestroy and never cleared; connect, window and lifecycle methods do nothing once it
     * is true.
     */
    private boolean isDestroyed = false;
    private final Activity mActivity;
    /**
     * Bit 1 is set between onStart and onStop and bit 2 between onResume and onPause, so a
     * started, resumed activity holds 3.
     */
    private int mActivityState = 0;
    private final LauncherClientCallback mClientCallbacks;
    /**
     * Null until the service connects and again after disconnect or window detach; every remote
     * call is skipped while it is null.
     */
    private ILauncherOverlay mLauncherOverlay;
    private LauncherOverlayCallback mLauncherOverlayCallback;
    private final LauncherOverlayConnectionCompat mLauncherOverlayConnection;
    /**
     * Window attributes from the last attach, null while detached; activity state and attach data
     * are pushed only while this is set.
     */
    private LayoutParams mLayoutParams;
    private ClientOptions mOptions;
    private final BroadcastReceiver mPackageReceiver;
    private int mServerVersion;
    /**
     * Last value passed to setServiceState; callbacks fire only when it changes.
     */
    private int mServiceState = 0;

    /**
     * Target package, priority (1 selects the waive-priority strategy) and init flags sent to the
     * overlay as client_options.
     */
    public static class ClientOptions {
        final int mActivityInitFlags;
        final String mPackageName;
        final int mPriority;

        /**
         * Uses priority 0, which selects the high-priority strategy, and init flags 1 when
         * slide-open is supported, else 0.
         */
        public ClientOptions(String packageName, boolean supportSlideOpenHomeFeed) {
            this(packageName, 0, supportSlideOpenHomeFeed ? 1 : 0);
        }

        public ClientOptions(String packageName, int priority, int activityInitFlags) {
            this.mPackageName = packageName;
            this.mPriority = priority;
            this.mActivityInitFlags = activityInitFlags;
        }
    }

    public LauncherClient(Activity activity, ClientOptions clientOptions) {
        this(activity, clientOptions, new LauncherClientCallbackAdapter());
    }

    public LauncherClient(Activity activity, ClientOptions clientOptions, LauncherClientCallback launcherClientCallback) {
        this.mActivity = activity;
        this.mOptions = clientOptions;
        this.mClientCallbacks = launcherClientCallback;
        // The strategy is chosen from the priority. bindClient may already return a connected
        // interface when a shared binding is reused, so remote calls can work before connect is
        // called.
        this.mLauncherOverlayConnection = new LauncherOverlayConnectionCompat(this.mActivity.getApplicationContext(), this.mOptions.mPackageName, this.mOptions.mPriority);
        this.mLauncherOverlay = this.mLauncherOverlayConnection.bindClient(this);
        this.mPackageReceiver = new PackageReceiver(this);
        // Matches only PACKAGE_ADDED broadcasts whose package: data is the overlay package.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        intentFilter.addDataSchemeSpecificPart(this.mOptions.mPackageName, 0);
        this.mActivity.registerReceiver(this.mPackageReceiver, intentFilter);
        // 0 when the service cannot be resolved or declares no version.
        this.mServerVersion = loadServerVersion(activity, this.mOptions.mPackageName);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("serverVersion:");
        stringBuilder.append(this.mOptions.mPackageName);
        stringBuilder.append(":");
        stringBuilder.append(this.mServerVersion);
        Log.d(TAG, stringBuilder.toString());
        // If the decor view is already attached, layout params are taken from the window now
        // instead of waiting for onAttachedToWindow.
        if (this.mActivity.getWindow() != null && this.mActivity.getWindow().peekDecorView() != null && this.mActivity.getWindow().peekDecorView().isAttachedToWindow()) {
            onAttachedToWindow();
        }
    }

    static Intent getServiceIntent(Context context, String packageName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(context.getPackageName());
        stringBuilder.append(":");
        stringBuilder.append(Process.myUid());
        Builder appendQueryParameter = new Builder().scheme("app").encodedAuthority(stringBuilder.toString()).appendQueryParameter("sv", Integer.toString(6)).appendQueryParameter("cv", Integer.toString(3));
        Intent intent = new Intent("com.miui.launcher.WINDOW_OVERLAY");
        intent.setPackage(packageName);
        intent.setData(appendQueryParameter.build());
        return intent;
    }

    /**
     * True between onStart and onStop, read from bit 1 of the activity state.
     */
    private boolean isStarted() {
        return (this.mActivityState & 1) != 0;
    }

    public static int loadServerVersion(Context context, String packageName) {
        // Reads the int meta-data service.api.version of the resolved service, or 0 when nothing
        // resolves or no meta-data is declared.
        ResolveInfo resolveService = context.getPackageManager().resolveService(getServiceIntent(context, packageName), 786560);
        if (resolveService == null || resolveService.serviceInfo == null || resolveService.serviceInfo.metaData == null) {
            return 0;
        }
        return resolveService.serviceInfo.metaData.getInt("service.api.version", 0);
    }

    /**
     * Sends state only when both the interface and the layout params exist; otherwise
     * updateOverlay sends it on the next attach or connect.
     */
    private void onActivityStateChange() {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null && this.mLayoutParams != null) {
            try {
                iLauncherOverlay.setActivityState(this.mActivityState);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same reference is a no-op. Non-null params push attach data. Null hides the overlay
     * while the interface is still set, so closeOverlay can reach it, and then drops the interface
     * so remote calls stop until setOverlay supplies one.
     */
    private void updateLayoutParams(LayoutParams layoutParams) {
        if (this.mLayoutParams != layoutParams) {
            this.mLayoutParams = layoutParams;
            if (this.mLayoutParams != null) {
                updateOverlay();
                return;
            }
            hideOverlay(0);
            this.mLauncherOverlay = null;
        }
    }

    /**
     * The overlay callback is created once and reused across reattaches. The two separate try
     * blocks let setActivityState still run if windowAttached throws.
     */
    private void updateOverlay() {
        if (this.mLauncherOverlay != null) {
            if (this.mLauncherOverlayCallback == null) {
                this.mLauncherOverlayCallback = new LauncherOverlayCallback(this);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("layout_params", this.mLayoutParams);
            bundle.putParcelable("configuration", this.mActivity.getResources().getConfiguration());
            bundle.putInt("client_options", this.mOptions.mActivityInitFlags);
            try {
                this.mLauncherOverlay.windowAttached(bundle, this.mLauncherOverlayCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            try {
                this.mLauncherOverlay.setActivityState(this.mActivityState);
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns null when disconnected or when the remote call throws.
     */
    public Bundle callOverlay(String method, String arg, Bundle extras) {
        if (this.mLauncherOverlay != null) {
            try {
                return this.mLauncherOverlay.call(method, arg, extras);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final void connect() {
        if (!this.isDestroyed) {
            // Passes whether the activity is started; the high-priority strategy ignores it.
            this.mLauncherOverlayConnection.connect(isStarted());
        }
    }

    public void disconnect() {
        // Clearing the interface sets service state 0, which fires onServiceStateChanged(false) if
        // the state was non-zero.
        this.mLauncherOverlayConnection.disconnect();
        setOverlay(null);
    }

    /**
     * Activity state is printed in hex, for example 3 when started and resumed.
     */
    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LauncherClient, packageName : ");
        stringBuilder.append(this.mOptions.mPackageName);
        printWriter.println(stringBuilder.toString());
        BuildInfo.dump(fileDescriptor, printWriter, args);
        stringBuilder = new StringBuilder();
        stringBuilder.append("    mServerVersion: ");
        stringBuilder.append(this.mServerVersion);
        printWriter.println(stringBuilder.toString());
        stringBuilder = new StringBuilder();
        stringBuilder.append("    isConnected: ");
        stringBuilder.append(this.mLauncherOverlay != null);
        printWriter.println(stringBuilder.toString());
        stringBuilder = new StringBuilder();
        stringBuilder.append("    mActivityState: ");
        stringBuilder.append(Integer.toHexString(this.mActivityState));
        printWriter.println(stringBuilder.toString());
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("    isDestroyed: ");
        stringBuilder2.append(this.isDestroyed);
        printWriter.println(stringBuilder2.toString());
    }

    public void endMove() {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.endScroll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final int getOptions() {
        return this.mOptions.mActivityInitFlags;
    }

    public final String getPackageName() {
        return this.mOptions.mPackageName;
    }

    public int getServerVersion() {
        return this.mServerVersion;
    }

    /**
     * The connection strategy is told only if closeOverlay returned without a RemoteException;
     * showOverlay follows the same rule.
     */
    public void hideOverlay(int options) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.closeOverlay(options);
                this.mLauncherOverlayConnection.hideOverlay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void invokeOverlay(String method, String arg, Bundle extras) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.invoke(method, arg, extras);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDestroyed() {
        return this.isDestroyed;
    }

    /**
     * If the window returns the same LayoutParams object as before, updateLayoutParams treats it
     * as no change.
     */
    public void onAttachedToWindow() {
        if (!this.isDestroyed) {
            updateLayoutParams(this.mActivity.getWindow().getAttributes());
        }
    }

    /**
     * The receiver is unregistered only on the first call, because unregistering a receiver twice
     * throws. The binding is kept during a configuration change and released otherwise.
     */
    public void onDestroy() {
        if (!this.isDestroyed) {
            this.mActivity.unregisterReceiver(this.mPackageReceiver);
        }
        this.isDestroyed = true;
        LauncherOverlayCallback launcherOverlayCallback = this.mLauncherOverlayCallback;
        if (launcherOverlayCallback != null) {
            launcherOverlayCallback.release();
            this.mLauncherOverlayCallback = null;
        }
        this.mLauncherOverlayConnection.onDestroy(this, !this.mActivity.isChangingConfigurations());
    }

    public void onDetachedFromWindow() {
        if (!this.isDestroyed) {
            updateLayoutParams(null);
        }
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.onMultiWindowModeChanged(isInMultiWindowMode, configuration);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.onNewIntent(intent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These package-private hooks are called from the overlay side and pass straight to the
     * callback given to the constructor.
     */
    Bundle onOverlayCall(String method, String arg, Bundle extras) {
        return this.mClientCallbacks.onOverlayCall(method, arg, extras);
    }

    void onOverlayInvoke(String method, String arg, Bundle extras) {
        this.mClientCallbacks.onOverlayInvoke(method, arg, extras);
    }

    void onOverlayScrollChanged(float progress) {
        this.mClientCallbacks.onOverlayScrollChanged(progress);
    }

    void onOverlayScrollEnd(float progress) {
        this.mClientCallbacks.onOverlayScrollEnd(progress);
    }

    void onOverlayScrollStart(float progress) {
        this.mClientCallbacks.onOverlayScrollStart(progress);
    }

    /**
     * Re-reads the version, reconnects only if no interface is held, then reports the old and new
     * values, for example 0 then 3 when a service with version 3 first appears.
     */
    void onOverlayUpdate(Context context) {
        int oldVersion = this.mServerVersion;
        this.mServerVersion = loadServerVersion(context, this.mOptions.mPackageName);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onServerUpdate:");
        stringBuilder.append(this.mOptions.mPackageName);
        stringBuilder.append(":");
        stringBuilder.append(this.mServerVersion);
        Log.d(TAG, stringBuilder.toString());
        reconnect();
        this.mClientCallbacks.onOverlayUpdate(oldVersion, this.mServerVersion);
    }

    public void onPause() {
        if (!this.isDestroyed) {
            // -3 is ~2, so only the resumed bit is cleared: 3 becomes 1.
            this.mActivityState &= -3;
            onActivityStateChange();
        }
    }

    public void onResume() {
        if (!this.isDestroyed) {
            this.mActivityState |= 2;
            onActivityStateChange();
        }
    }

    /**
     * Runs after the client callback, and only when the service state actually changes.
     */
    protected abstract void onServiceStateChanged(boolean connected);

    public void onStart() {
        if (!this.isDestroyed) {
            this.mLauncherOverlayConnection.onStart();
            this.mActivityState |= 1;
            onActivityStateChange();
        }
    }

    public void onStop() {
        if (!this.isDestroyed) {
            this.mLauncherOverlayConnection.onStop();
            // -2 is ~1, so the started bit is cleared after the connection has been told to stop.
            this.mActivityState &= -2;
            onActivityStateChange();
        }
    }

    /**
     * Resends the attach data with the current layout params; does nothing while detached.
     */
    public void reattachOverlay() {
        if (this.mLayoutParams != null) {
            updateOverlay();
        }
    }

    /**
     * Runs only when no interface is held. Any stale binding is dropped before binding again; when
     * an interface is already held, the method only logs.
     */
    public final void reconnect() {
        if (this.mLauncherOverlay == null) {
            this.mLauncherOverlayConnection.disconnect();
            connect();
            return;
        }
        Log.d(TAG, "already connected");
    }

    public void setAlpha(float alpha) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.setAlpha(alpha);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAlphaAndScale(float alpha, float scale) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.setAlphaAndScale(alpha, scale);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a change of init flags replaces the options. A new package or priority with the same
     * flags is ignored, and the strategy is never rebuilt.
     */
    public void setClientOptions(ClientOptions clientOptions) {
        if (this.mOptions.mActivityInitFlags != clientOptions.mActivityInitFlags) {
            this.mOptions = clientOptions;
            if (this.mLayoutParams != null) {
                updateOverlay();
            }
        }
    }

    /**
     * Null reports service state 0. A new interface gets attach data right away if the window is
     * attached.
     */
    public void setOverlay(ILauncherOverlay iLauncherOverlay) {
        this.mLauncherOverlay = iLauncherOverlay;
        if (this.mLauncherOverlay == null) {
            setServiceState(0);
        } else if (this.mLayoutParams != null) {
            updateOverlay();
        }
    }

    public void setScale(float scale) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.setScale(scale);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bit 1 of state means connected. Repeated states are dropped, so setting 0 twice notifies
     * only once.
     */
    void setServiceState(int state) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setServiceState:");
        stringBuilder.append(state);
        Log.d(TAG, stringBuilder.toString());
        if (this.mServiceState != state) {
            this.mServiceState = state;
            boolean connected = (state & 1) == 1;
            this.mClientCallbacks.onServiceStateChanged(connected);
            onServiceStateChanged(connected);
        }
    }

    public void showOverlay(int options) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.openOverlay(options);
                this.mLauncherOverlayConnection.showOverlay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * startMove, updateMove and endMove pass scroll progress to the overlay; each does nothing
     * while disconnected.
     */
    public void startMove() {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.startScroll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateMove(float progress) {
        ILauncherOverlay iLauncherOverlay = this.mLauncherOverlay;
        if (iLauncherOverlay != null) {
            try {
                iLauncherOverlay.onScroll(progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
