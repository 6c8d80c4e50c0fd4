// Stand-in for the Google app's launcher-overlay client library (gsa launcherclient). The Google
// app's overlay is a remote host that is not here: this client keeps the launcher's activity state
// and options, and reports the overlay as detached.
package com.google.android.libraries.gsa.launcherclient;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import java.io.PrintWriter;

public class LauncherClient {
    private final Activity mActivity;
    private final LauncherClientCallbacks mCallbacks;
    private ClientOptions mOptions;
    private int mActivityState;
    private boolean mDestroyed;
    WindowManager.LayoutParams o;

    public static class ClientOptions {
        final boolean a;
        String b;
        final boolean c;
        final boolean d;

        public ClientOptions(boolean enableOverlay, boolean enableHotword, boolean enablePrewarming) {
            this.a = enableOverlay;
            this.c = enableHotword;
            this.d = enablePrewarming;
        }
    }

    public LauncherClient(Activity activity, LauncherClientCallbacks callbacks, ClientOptions options, Looper looper) {
        this.mActivity = activity;
        this.mCallbacks = callbacks;
        this.mOptions = options;
    }

    public void setClientOptions(ClientOptions options) {
        this.mOptions = options;
        reconnect();
    }

    public void reconnect() {
        if (!this.mDestroyed) {
            this.mCallbacks.onServiceStateChanged(false, false);
        }
    }

    public void reattachOverlay() {
        reconnect();
    }

    public void disconnect() {
        this.mCallbacks.onServiceStateChanged(false, false);
    }

    public void onAttachedToWindow() {
        if (this.o == null) {
            this.o = this.mActivity.getWindow().getAttributes();
        }
    }

    public void onDetachedFromWindow() {
        this.o = null;
    }

    public void onStart() {
        this.mActivityState |= 1;
    }

    public void onStop() {
        this.mActivityState &= ~1;
    }

    public void onResume() {
        this.mActivityState |= 2;
    }

    public void onPause() {
        this.mActivityState &= ~2;
    }

    public void onDestroy() {
        this.mDestroyed = true;
    }

    /**
     * Empty in this stub, along with showOverlay and the move calls; the library's client passes
     * these on to the overlay when one is connected.
     */
    public void hideOverlay(boolean animate) {
    }

    public void showOverlay(boolean animate) {
    }

    public void startMove() {
    }

    public void updateMove(float progress) {
    }

    public void endMove() {
    }

    public void dump(String prefix, PrintWriter writer) {
        writer.println(prefix + "LauncherClient package=" + this.mOptions.b + " activityState=" + this.mActivityState + " destroyed=" + this.mDestroyed);
    }
}
