/*
 * Lets the launcher's lifecycle, touch and home events drive the assistant's minus-one screen
 * through an overlay client. onCreate builds an overlay and a client and links them both ways.
 * Every later callback forwards to the client and does nothing while the client is null, which is
 * the case before onCreate and after onDestroy or destroyLauncherClient. The client options are
 * rebuilt from the settings whenever the model reloads, so a changed switch takes effect on the
 * existing client. Subclasses choose the overlay type by overriding createLauncherOverlay.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.MiuiSettings;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherClient;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherOverlay;
import com.miui.home.launcher.widget.MIUIWidgetCompat;
import com.miui.launcher.overlay.client.LauncherClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Drives the minus-one screen of the vendor assistant through its overlay service.
 */
public class LauncherAssistantCompatMIUI extends LauncherAssistantCompat {
    private AssistantLauncherClient mLauncherClient;
    private AssistantLauncherOverlay mLauncherOverlay;

    LauncherAssistantCompatMIUI(Launcher launcher, String packageName) {
        super(launcher, packageName);
    }

    /**
     * Called before the client exists; createLauncherClient attaches the client to the overlay
     * afterwards.
     */
    protected AssistantLauncherOverlay createLauncherOverlay() {
        return new AssistantLauncherOverlay(this.mLauncher);
    }

    /** A swipe may open the assistant only while "open_personal_assistant" is on (the default); the assistant picks the binding priority. */
    private LauncherClient.ClientOptions createClientOptions() {
        return new LauncherClient.ClientOptions(this.mPackageName, MIUIWidgetCompat.getOverlayPriorityStrategy(this.mLauncher), MiuiSettings.System.getBoolean(this.mLauncher.getContentResolver(), "open_personal_assistant", true) ? 1 : 0);
    }

    /**
     * The overlay is built first because the client's constructor takes it. setClient then gives
     * the overlay its client, so each side can reach the other.
     */
    private void createLauncherClient() {
        this.mLauncherOverlay = createLauncherOverlay();
        this.mLauncherClient = new AssistantLauncherClient(this.mLauncher, createClientOptions(), this.mLauncherOverlay);
        this.mLauncherOverlay.setClient(this.mLauncherClient);
    }

    @Override
    public void destroyLauncherClient() {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.onDetachedFromWindow();
            this.mLauncherClient.disconnect();
            this.mLauncherOverlay.setLauncherOverlay(null);
            this.mLauncherClient.onDestroy();
            this.mLauncherClient = null;
        }
    }

    @Override
    public void updateLauncherClient(LauncherMode mode) {
        // The mode is not read; only options built from the current settings are pushed to the
        // live client.
        if (this.mLauncherClient != null) {
            this.mLauncherClient.setClientOptions(createClientOptions());
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter pw, String[] args) {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.dump(prefix, fd, pw, args);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.onAttachedToWindow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LauncherMode launcherMode) {
        createLauncherClient();
    }

    @Override
    public void onDragToAssistantScreen(android.view.MotionEvent motionEvent) {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.getDragCallback().onDragToAssistantScreen(motionEvent);
        }
    }

    @Override
    public boolean onHandleTouchEvent(android.view.MotionEvent motionEvent) {
        // Returns false when there is no client; otherwise the client's drag callback decides.
        return this.mLauncherClient != null && this.mLauncherClient.getDragCallback().onHandleTouchEvent(motionEvent);
    }

    @Override
    public void onDarkModeChanged() {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.reattachOverlay();
        }
    }

    @Override
    public void onDestroy() {
        if (this.mLauncherClient != null) {
            // Unlike destroyLauncherClient, this destroys the client without first detaching or
            // disconnecting it.
            this.mLauncherClient.onDestroy();
            this.mLauncherClient = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.onDetachedFromWindow();
        }
    }

    @Override
    public void onHomeGestureStart() {
        if (this.mLauncherClient != null) {
            // The argument tells the client whether the launcher is visible: 1 if it is, 0 if not.
            this.mLauncherClient.hideOverlay(this.mLauncher.isVisible() ? 1 : 0);
        }
    }

    @Override
    public boolean onHomeIntent(Intent intent) {
        // Nothing is done before the filter, and the intent is reported as not handled.
        return false;
    }

    @Override
    public boolean onHomeIntentAfterFilter(Intent intent) {
        // After the filter, a home intent hides the overlay the same way a home gesture does, and
        // is still reported as not handled.
        onHomeGestureStart();
        return false;
    }

    @Override
    public void onLauncherModelReload(LauncherMode launcherMode) {
        updateLauncherClient(launcherMode);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration) {
        // Multi-window changes go only to a server reporting version 3 or higher; older servers
        // are skipped.
        if (this.mLauncherClient != null && this.mLauncherClient.getServerVersion() >= 3) {
            this.mLauncherClient.onMultiWindowModeChanged(isInMultiWindowMode, configuration);
        }
    }

    @Override
    public void onPause() {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.onResume();
        }
    }

    @Override
    public void onStart() {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.onStart();
        }
    }

    @Override
    public void onStop() {
        if (this.mLauncherClient != null) {
            this.mLauncherClient.onStop();
        }
    }
}
