/*
 * Forwards launcher lifecycle, window, touch, home-intent and state events to a
 * LauncherAssistantCompat delegate created in onCreate. It also re-sends the launcher mode to that
 * delegate whenever the system setting "open_personal_assistant" changes. Every forwarding method
 * checks the delegate for null first, so events arriving before onCreate are dropped and the
 * boolean hooks report false. The delegate and the settings observer are shared between the
 * lifecycle methods and the observer callback. onCreate sets both up, and onDestroy shuts down the
 * delegate and unregisters the observer.
 */
package com.miui.home.launcher.overlay.assistant;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAssistantCompat;
import com.miui.home.launcher.LauncherCallbacks;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.allapps.LauncherMode;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class AssistantLauncherCallbacks implements LauncherCallbacks {
    /**
     * Non-null only between registerObserver and unregisterObserver; the null check on it also
     * keeps the observer from being registered twice.
     */
    private AssistantOpenObserver mAssistantOpenObserver;
    protected final Launcher mLauncher;
    /**
     * Stays null until onCreate runs, which is why every forwarding method guards on it.
     */
    protected LauncherAssistantCompat mLauncherAssistant;

    private class AssistantOpenObserver extends ContentObserver {
        public AssistantOpenObserver() {
            // Posting to the main looper makes onChange run on the UI thread, where the launcher
            // and the delegate are used.
            super(new Handler(Looper.getMainLooper()));
        }

        /**
         * Any change to the watched setting pushes the launcher's current mode to the delegate
         * through updateLauncherClient; the selfChange flag is not consulted.
         */
        public void onChange(boolean selfChange) {
            if (AssistantLauncherCallbacks.this.mLauncherAssistant != null) {
                AssistantLauncherCallbacks.this.mLauncherAssistant.updateLauncherClient(AssistantLauncherCallbacks.this.mLauncher.getLauncherMode());
            }
        }
    }

    public AssistantLauncherCallbacks(Launcher launcher) {
        this.mLauncher = launcher;
    }

    private void registerObserver() {
        if (this.mAssistantOpenObserver == null) {
            this.mAssistantOpenObserver = new AssistantOpenObserver();
            // notifyForDescendants is false, so only changes to exactly this setting URI reach
            // onChange.
            this.mLauncher.getContentResolver().registerContentObserver(Settings.System.getUriFor("open_personal_assistant"), false, this.mAssistantOpenObserver);
        }
    }

    private void unregisterObserver() {
        if (this.mAssistantOpenObserver != null) {
            this.mLauncher.getContentResolver().unregisterContentObserver(this.mAssistantOpenObserver);
            // Clearing the field lets a later registerObserver register a fresh observer.
            this.mAssistantOpenObserver = null;
        }
    }

    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.dump(prefix, fileDescriptor, printWriter, args);
        }
    }

    public void onAttachedToWindow() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onAttachedToWindow();
        }
    }

    public void onCreate(Bundle bundle, LauncherMode launcherMode) {
        // Each onCreate builds a new delegate that replaces any earlier one. It must exist before
        // the observer is registered, because the observer callback reads it.
        this.mLauncherAssistant = LauncherAssistantCompat.newInstance(this.mLauncher);
        this.mLauncherAssistant.onCreate(bundle, launcherMode);
        registerObserver();
    }

    public void onDarkModeChanged() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onDarkModeChanged();
        }
    }

    public void onDestroy() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onDestroy();
        }
        // Runs even when there is no delegate, so setting changes stop reaching this object after
        // destroy.
        unregisterObserver();
    }

    public void onDetachedFromWindow() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onDetachedFromWindow();
        }
    }

    public void onDragToAssistantScreen(MotionEvent motionEvent) {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onDragToAssistantScreen(motionEvent);
        }
    }

    public boolean onHandleTouchEvent(MotionEvent motionEvent) {
        // With no delegate the touch event is reported as not handled.
        return this.mLauncherAssistant != null ? this.mLauncherAssistant.onHandleTouchEvent(motionEvent) : false;
    }

    public void onHomeGestureStart() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onHomeGestureStart();
        }
    }

    public boolean onHomeIntent(Intent intent) {
        // Returns false when no delegate exists yet.
        return this.mLauncherAssistant != null ? this.mLauncherAssistant.onHomeIntent(intent) : false;
    }

    public boolean onHomeIntentAfterFilter(Intent intent) {
        return this.mLauncherAssistant != null ? this.mLauncherAssistant.onHomeIntentAfterFilter(intent) : false;
    }

    public void onLauncherModelReload(LauncherMode launcherMode) {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onLauncherModelReload(launcherMode);
        }
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration) {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onMultiWindowModeChanged(isInMultiWindowMode, configuration);
        }
    }

    public void onPause() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onPause();
        }
    }

    public void onResume() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onResume();
        }
    }

    public void onStart() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onStart();
        }
    }

    public void onStateChanged(LauncherState launcherState) {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onStateChanged(launcherState);
        }
    }

    public void onStop() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.onStop();
        }
    }
}
