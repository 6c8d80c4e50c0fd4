/*
 * Lifecycle, window, touch and home-event hooks that a launcher forwards to a helper such as the
 * assistant compat classes. The drag, touch and state hooks have empty defaults, so an
 * implementation overrides only the ones it uses.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.miui.home.launcher.allapps.LauncherMode;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface LauncherCallbacks {
    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    void onAttachedToWindow();

    void onCreate(Bundle savedInstanceState, LauncherMode launcherMode);

    void onDarkModeChanged();

    void onDestroy();

    void onDetachedFromWindow();

    default void onDragToAssistantScreen(MotionEvent motionEvent) {
    }

    /**
     * By default every touch is reported as not handled.
     */
    default boolean onHandleTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    void onHomeGestureStart();

    boolean onHomeIntent(Intent intent);

    boolean onHomeIntentAfterFilter(Intent intent);

    void onLauncherModelReload(LauncherMode launcherMode);

    void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration);

    void onPause();

    void onResume();

    void onStart();

    default void onStateChanged(LauncherState launcherState) {
    }

    void onStop();
}
