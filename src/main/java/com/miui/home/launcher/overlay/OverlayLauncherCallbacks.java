/*
 * Base for launcher callbacks that forward activity lifecycle, window attach and detach,
 * multi-window changes and dumps to an overlay LauncherClient. Subclasses create the client in
 * createLauncherClient, which onCreate calls; before that, or if it returns null, each forwarding
 * method does nothing. Home gesture and dark mode events are ignored here.
 */
package com.miui.home.launcher.overlay;

import android.content.res.Configuration;
import android.os.Bundle;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherCallbacks;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.launcher.overlay.client.LauncherClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class OverlayLauncherCallbacks implements LauncherCallbacks {
    /**
     * Null until onCreate runs; protected so subclasses can reach the client.
     */
    protected LauncherClient mClient;
    protected final Launcher mLauncher;

    /**
     * Receives the same bundle and mode as onCreate; a null result is tolerated by the null checks
     * in the forwarding methods.
     */
    public abstract LauncherClient createLauncherClient(Bundle bundle, LauncherMode launcherMode);

    public OverlayLauncherCallbacks(Launcher launcher) {
        this.mLauncher = launcher;
    }

    @Override
    public void onCreate(Bundle bundle, LauncherMode launcherMode) {
        // A second onCreate replaces the field with a new client.
        this.mClient = createLauncherClient(bundle, launcherMode);
    }

    @Override
    public void onPause() {
        // Each forwarding method reads the field once into a local and calls through it only when
        // it is non-null.
        LauncherClient launcherClient = this.mClient;
        if (launcherClient != null) {
            launcherClient.onPause();
        }
    }

    @Override
    public void onHomeGestureStart() {
    }

    @Override
    public void onResume() {
        LauncherClient launcherClient = this.mClient;
        if (launcherClient != null) {
            launcherClient.onResume();
        }
    }

    @Override
    public void onStart() {
        LauncherClient launcherClient = this.mClient;
        if (launcherClient != null) {
            launcherClient.onStart();
        }
    }

    @Override
    public void onStop() {
        LauncherClient launcherClient = this.mClient;
        if (launcherClient != null) {
            launcherClient.onStop();
        }
    }

    @Override
    public void onDestroy() {
        LauncherClient launcherClient = this.mClient;
        if (launcherClient != null) {
            launcherClient.onDestroy();
        }
    }

    @Override
    public void onAttachedToWindow() {
        LauncherClient launcherClient = this.mClient;
        if (launcherClient != null) {
            launcherClient.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        LauncherClient launcherClient = this.mClient;
        if (launcherClient != null) {
            launcherClient.onDetachedFromWindow();
        }
    }

    @Override
    public void onDarkModeChanged() {
    }

    @Override
    public void onMultiWindowModeChanged(boolean z, Configuration configuration) {
        LauncherClient launcherClient = this.mClient;
        // Multi-window changes go only to servers reporting version 3 or later; older servers
        // never receive the call.
        if (launcherClient != null && launcherClient.getServerVersion() >= 3) {
            this.mClient.onMultiWindowModeChanged(z, configuration);
        }
    }

    @Override
    public void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        LauncherClient launcherClient = this.mClient;
        if (launcherClient != null) {
            // The prefix, descriptor, writer and arguments are handed to the client unchanged.
            launcherClient.dump(str, fileDescriptor, printWriter, strArr);
        }
    }
}
