/*
 * Drives a minus-one screen through the Google LauncherClient library and forwards lifecycle calls
 * both to that client and to a companion LauncherAssistantCompatMIUIInGoogleMinusScreen built in
 * the constructor. onCreate builds the client around a LauncherOverlayGoogle, then defers a
 * reconnect until the device is unlocked. Reflection writes mPackageName into the client options
 * and a tailored copy of the launcher window params into the client. Those params are reapplied
 * after creation, on attach and on update. Between a destroy and the next onCreate the client is
 * null, which is why every forwarder checks for null.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MiuiSettings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.libraries.gsa.launcherclient.LauncherClient;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.common.LauncherAsyncTaskExecutorHelper;
import com.miui.home.launcher.overlay.LauncherOverlayGoogle;
import com.miui.launcher.utils.ReflectUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;

public class LauncherAssistantCompatGoogle extends LauncherAssistantCompat {
    /**
     * This is null before onCreate and after either onDestroy or destroyLauncherClient.
     */
    private LauncherClient mLauncherClient;

    private LauncherAssistantCompatMIUIInGoogleMinusScreen
            mLauncherAssistantForMIUIInGoogleMinusScreen;

    public LauncherAssistantCompatGoogle(Launcher launcher, String packageName) {
        super(launcher, packageName);
        // The companion's package depends only on whether the new global assistant is installed,
        // not on mPackageName. So it can differ from the package this client targets.
        mLauncherAssistantForMIUIInGoogleMinusScreen =
                new LauncherAssistantCompatMIUIInGoogleMinusScreen(mLauncher,
                        ApplicationConfig.isNewGlobalAssistantInstalled()
                                ? "com.mi.globalminusscreen"
                                : "com.miui.personalassistant");
    }

    /**
     * The first flag comes from the open_personal_assistant setting and defaults to true when the
     * setting is absent; the other two flags are always true. Because the setting is read on each
     * call, updateLauncherClient picks up changes to it.
     */
    private LauncherClient.ClientOptions createClientOptions(Context context) {
        LauncherClient.ClientOptions options = new LauncherClient.ClientOptions(
                MiuiSettings.System.getBoolean(context.getContentResolver(), "open_personal_assistant", true),
                true, true);
        // Obfuscated package name field of the client options
        Field field = ReflectUtils.getField(LauncherClient.ClientOptions.class, "b", String.class);
        // If the write throws IllegalAccessException, the trace is printed and the options are
        // returned with that field unchanged.
        try {
            field.setAccessible(true);
            field.set(options, mPackageName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * Silently does nothing if the field cannot be found. Every caller invokes this only while
     * mLauncherClient is non-null, because the field write needs a target instance.
     */
    private void onWindowLayoutParamsChange() {
        // Obfuscated window layout params field of the launcher client
        Field field = ReflectUtils.getField(LauncherClient.class, "o",
                WindowManager.LayoutParams.class);
        if (field == null) {
            return;
        }
        // Copying into a fresh LayoutParams leaves the launcher's own window attributes
        // unmodified.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mLauncher.getWindow().getAttributes());
        lp.setTitle("LauncherMinusOneScreen");
        // This clears only the blur-behind bit and keeps every other flag. For example, if the
        // flags were blur-behind plus FLAG_FULLSCREEN, only FLAG_FULLSCREEN remains.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;

        try {
            field.setAccessible(true);
            field.set(mLauncherClient, lp);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The client takes the overlay in its constructor, so the overlay only gets the client back
     * afterwards, through setClient. Callbacks are delivered on the main looper.
     */
    public void createLauncherClient(LauncherMode launcherMode) {
        LauncherOverlayGoogle overlay = new LauncherOverlayGoogle(mLauncher);
        LauncherClient client =
                new LauncherClient(mLauncher, overlay, createClientOptions(mLauncher), Looper.getMainLooper());
        overlay.setClient(client);
        mLauncherClient = client;
        Log.d("LauncherAssistantCompatGoogle", "createLauncherClient " + mLauncherClient);
        // This must run after mLauncherClient is assigned, since it writes into that instance.
        onWindowLayoutParamsChange();
    }

    @Override
    public void destroyLauncherClient() {
        Log.d("LauncherAssistantCompatGoogle", "destroyLauncherClient " + mLauncherClient);
        // The client is detached and disconnected, the launcher's overlay is cleared, and only
        // then is the client destroyed and dropped.
        if (mLauncherClient != null) {
            mLauncherClient.onDetachedFromWindow();
            mLauncherClient.disconnect();
            mLauncher.setLauncherOverlay(null);
            mLauncherClient.onDestroy();
            mLauncherClient = null;
        }
        if (mLauncherAssistantForMIUIInGoogleMinusScreen != null) {
            // The companion is also nulled here, so later lifecycle calls skip it. onDestroy, by
            // contrast, keeps it.
            mLauncherAssistantForMIUIInGoogleMinusScreen.destroyLauncherClient();
            mLauncherAssistantForMIUIInGoogleMinusScreen = null;
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter pw, String[] args) {
        if (mLauncherClient != null) {
            mLauncherClient.dump(prefix, pw);
        }

        if (mLauncherAssistantForMIUIInGoogleMinusScreen != null) {
            mLauncherAssistantForMIUIInGoogleMinusScreen.dump(prefix, fd, pw, args);
        }
    }

    public void reconnectLauncherClient() {
        if (mLauncherClient != null) {
            Log.d("LauncherAssistantCompatGoogle", "reconnect " + mLauncherClient);
            mLauncherClient.reconnect();
        }
    }

    @Override
    public void onAttachedToWindow() {
        Log.d("LauncherAssistantCompatGoogle", "onAttachedToWindow " + mLauncherClient);
        if (mLauncherClient != null) {
            mLauncherClient.onAttachedToWindow();
            onWindowLayoutParamsChange();
        }
        if (mLauncherAssistantForMIUIInGoogleMinusScreen != null) {
            mLauncherAssistantForMIUIInGoogleMinusScreen.onAttachedToWindow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LauncherMode launcherMode) {
        createLauncherClient(launcherMode);
        // The reconnect waits for unlock and runs on the UI thread. By then the client may already
        // be destroyed, which reconnectLauncherClient tolerates through its null check.
        LauncherAsyncTaskExecutorHelper.waitForUnlockAndRunOnUiThread(() -> reconnectLauncherClient(), null);
        if (mLauncherAssistantForMIUIInGoogleMinusScreen != null) {
            mLauncherAssistantForMIUIInGoogleMinusScreen.onCreate(launcherMode);
        }
    }

    @Override
    public void onDarkModeChanged() {
        // The overlay is reattached only when the target is the package that newInstance uses for
        // its Google-only branch. The other package served by this class ignores dark mode
        // changes.
        if (mLauncherClient != null && TextUtils.equals("com.google.android.googlequicksearchbox", mPackageName)) {
            mLauncherClient.reattachOverlay();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("LauncherAssistantCompatGoogle", "onDestroy " + mLauncherClient);
        if (mLauncherClient != null) {
            // Unlike destroyLauncherClient, this destroys the client without detaching or
            // disconnecting it first. The companion only gets onDestroy and stays referenced.
            mLauncherClient.onDestroy();
            mLauncherClient = null;
        }
        if (mLauncherAssistantForMIUIInGoogleMinusScreen != null) {
            mLauncherAssistantForMIUIInGoogleMinusScreen.onDestroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d("LauncherAssistantCompatGoogle", "onDetachedFromWindow " + mLauncherClient);
        if (mLauncherClient != null) {
            mLauncherClient.onDetachedFromWindow();
        }
        if (mLauncherAssistantForMIUIInGoogleMinusScreen != null) {
            mLauncherAssistantForMIUIInGoogleMinusScreen.onDetachedFromWindow();
        }
    }

    @Override
    public void onHomeGestureStart() {
        Log.d("LauncherAssistantCompatGoogle", "onHomeGestureStart " + mLauncherClient);
        if (mLauncherClient != null) {
            // The hide request passes whether the launcher is currently visible. The same call is
            // made on a filtered home intent and on entering overview.
            mLauncherClient.hideOverlay(mLauncher.isVisible());
        }
    }

    @Override
    public boolean onHomeIntent(Intent intent) {
        // Returns false without touching the client. Hiding is left to onHomeIntentAfterFilter.
        return false;
    }

    @Override
    public boolean onHomeIntentAfterFilter(Intent intent) {
        Log.d("LauncherAssistantCompatGoogle", "onHomeIntentAfterFilter " + mLauncherClient);
        if (mLauncherClient != null) {
            mLauncherClient.hideOverlay(mLauncher.isVisible());
        }
        return false;
    }

    @Override
    public void onLauncherModelReload(LauncherMode launcherMode) {
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
    }

    @Override
    public void onPause() {
        Log.d("LauncherAssistantCompatGoogle", "onPause " + mLauncherClient);
        if (mLauncherClient != null) {
            // Pause and resume reach only the client. Start, stop, attach and detach also reach
            // the companion.
            mLauncherClient.onPause();
        }
    }

    @Override
    public void onResume() {
        Log.d("LauncherAssistantCompatGoogle", "onResume " + mLauncherClient);
        if (mLauncherClient != null) {
            mLauncherClient.onResume();
        }
    }

    @Override
    public void onStart() {
        Log.d("LauncherAssistantCompatGoogle", "onStart " + mLauncherClient);
        if (mLauncherClient != null) {
            mLauncherClient.onStart();
        }
        if (mLauncherAssistantForMIUIInGoogleMinusScreen != null) {
            mLauncherAssistantForMIUIInGoogleMinusScreen.onStart();
        }
    }

    @Override
    public void onStateChanged(LauncherState state) {
        Log.d("LauncherAssistantCompatGoogle", "onStateChanged " + mLauncherClient);
        // No other state hides the overlay.
        if (state == LauncherState.OVERVIEW && mLauncherClient != null) {
            mLauncherClient.hideOverlay(mLauncher.isVisible());
        }
    }

    @Override
    public void onStop() {
        Log.d("LauncherAssistantCompatGoogle", "onStop " + mLauncherClient);
        if (mLauncherClient != null) {
            mLauncherClient.onStop();
        }
        if (mLauncherAssistantForMIUIInGoogleMinusScreen != null) {
            mLauncherAssistantForMIUIInGoogleMinusScreen.onStop();
        }
    }

    @Override
    public void updateLauncherClient(LauncherMode launcherMode) {
        if (mLauncherClient != null) {
            // The options are rebuilt so that the current settings value takes effect, and then
            // the window params are reapplied. Before onCreate, or after a destroy, this does
            // nothing.
            mLauncherClient.setClientOptions(createClientOptions(mLauncher));
            onWindowLayoutParamsChange();
        }
    }
}
