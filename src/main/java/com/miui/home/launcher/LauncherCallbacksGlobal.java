/*
 * Extends the assistant callbacks so the launcher's minus screen is rebuilt whenever the chosen
 * assistant may have changed. Two content observers on the main thread watch system settings. Four
 * event bus subscribers pass package add, change, data-clear and remove events to onPackageChange.
 * That method re-runs the matching assistant config and fires the switch observer only when the
 * config flag flipped. Rebuilds go through reloadMinusScreen, which replaces mLauncherAssistant
 * and replays the launcher's current lifecycle state onto the new instance. onCreate registers the
 * observers and the event bus subscription, and onDestroy removes both.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.common.messages.OverlayReconnectMessage;
import com.miui.home.launcher.common.messages.PackageAddMessage;
import com.miui.home.launcher.common.messages.PackageChangedMessage;
import com.miui.home.launcher.common.messages.PackageDataClearMessage;
import com.miui.home.launcher.common.messages.PackageRemoveMessage;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherCallbacks;
import com.miui.home.launcher.widget.MIUIWidgetCompat;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherCallbacksGlobal extends AssistantLauncherCallbacks {
    /**
     * Both observer fields are non-null only between registerObserver and unregisterObserver, and
     * the null checks there stop a repeated call from registering or unregistering twice.
     */
    private AssistantPriorityChangeObserver mAssistantPriorityChangeObserver;
    private AssistantSwitchObserver mAssistantSwitchObserver;

    /**
     * Reacts to the priority-strategy setting and only rebuilds the assistant, leaving the
     * MIUIWidgetUtil flags alone.
     */
    private class AssistantPriorityChangeObserver extends ContentObserver {
        AssistantPriorityChangeObserver() {
            // A handler on the main looper delivers onChange on the main thread, which is where
            // reloadMinusScreen changes launcher state.
            super(new Handler(Looper.getMainLooper()));
        }

        public void onChange(boolean selfChange) {
            Log.i("Launcher.CallbacksGlobal", "AssistantPriorityChangeObserver onChange..");
            LauncherCallbacksGlobal.this.reloadMinusScreen();
        }
    }

    private class AssistantSwitchObserver extends ContentObserver {

        AssistantSwitchObserver() {
            super(new Handler(Looper.getMainLooper()));
        }


        /**
         * Also called directly by onPackageChange with selfChange false. The two MIUIWidgetUtil
         * resets run before the reload, so the new assistant is created after them.
         */
        public void onChange(boolean selfChange) {
            Log.i("Launcher.CallbacksGlobal", "AssistantSwitchObserver onChange..");
            MIUIWidgetUtil.resetMIUIWidgetSupport();
            MIUIWidgetUtil.resetMinusScreen2x1Enabled();
            LauncherCallbacksGlobal.this.reloadMinusScreen();
        }
    }

    public LauncherCallbacksGlobal(Launcher launcher) {
        super(launcher);
    }

    /**
     * Only the four listed package names are handled, and any other name returns at once. For a
     * match it reads the relevant DeviceConfig flag, re-runs that package's ApplicationConfig
     * init, then reads the flag again, so a change shows up as a difference between the two
     * readings. Example: a flag that is false before and true after gives 0 and 1, so z becomes
     * true and the switch observer runs.
     */
    private void onPackageChange(String packageName) {
        boolean z = false;
        int currentAssistant;
        int newAssistant;
        if ("com.google.android.googlequicksearchbox".equals(packageName)) {
            currentAssistant = DeviceConfig.isUseGoogleMinusScreen() ? 1 : 0;
            ApplicationConfig.initGoogleAssistant(Application.getInstance());
            newAssistant = DeviceConfig.isUseGoogleMinusScreen() ? 1 : 0;
        } else if ("com.mi.globalminusscreen".equals(packageName)) {
            currentAssistant = DeviceConfig.isUseGlobalMinusScreen() ? 1 : 0;
            ApplicationConfig.initNewGlobalAssistant(Application.getInstance());
            // Only this branch also calls MIUIWidgetCompat.init, between the config init and the
            // second reading.
            MIUIWidgetCompat.init();
            newAssistant = DeviceConfig.isUseGlobalMinusScreen() ? 1 : 0;
        } else if ("com.mi.android.globalminusscreen".equals(packageName)) {
            currentAssistant = DeviceConfig.isUseGlobalMinusScreen() ? 1 : 0;
            ApplicationConfig.initGlobalAssistant(Application.getInstance());
            newAssistant = DeviceConfig.isUseGlobalMinusScreen() ? 1 : 0;
        } else if (!"com.miui.personalassistant".equals(packageName)) {
            return;
        } else {
            currentAssistant = DeviceConfig.isUseChinaMinusScreen() ? 1 : 0;
            ApplicationConfig.initAssistant(Application.getInstance());
            newAssistant = DeviceConfig.isUseChinaMinusScreen() ? 1 : 0;
        }
        if (currentAssistant != newAssistant) {
            z = true;
        }
        // The null check skips the reload while observers are not registered, for example after
        // onDestroy has run.
        if (z && this.mAssistantSwitchObserver != null) {
            this.mAssistantSwitchObserver.onChange(false);
        }
    }

    private void registerObserver() {
        Log.d("Launcher.CallbacksGlobal", "registerObserver");
        if (this.mAssistantSwitchObserver == null) {
            this.mAssistantSwitchObserver = new AssistantSwitchObserver();
            // notifyForDescendants is false, so only this exact settings Uri triggers the
            // observer.
            this.mLauncher.getContentResolver().registerContentObserver(Settings.System.getUriFor("switch_personal_assistant"), false, this.mAssistantSwitchObserver);
        }
        if (this.mAssistantPriorityChangeObserver == null) {
            this.mAssistantPriorityChangeObserver = new AssistantPriorityChangeObserver();
            this.mLauncher.getContentResolver().registerContentObserver(Settings.System.getUriFor("com.mi.globalminusscreen.preferences.key_priority_strategy"), false, this.mAssistantPriorityChangeObserver);
        }
    }

    /**
     * Destroys the old client before LauncherAssistantCompat creates the replacement, so this
     * method never leaves two clients live. The new instance gets a null saved state and the
     * launcher's current mode.
     */
    private void reloadMinusScreen() {
        if (this.mLauncherAssistant != null) {
            this.mLauncherAssistant.destroyLauncherClient();
        }
        this.mLauncherAssistant = LauncherAssistantCompat.newInstance(this.mLauncher);
        this.mLauncherAssistant.onCreate(null, this.mLauncher.getLauncherMode());
        // Replays onStart and onResume only when the launcher is already past them. The new
        // assistant then reaches the same lifecycle state instead of waiting for the next
        // callback.
        if (this.mLauncher.isStarted()) {
            this.mLauncherAssistant.onStart();
        }
        if (this.mLauncher.hasBeenResumed()) {
            this.mLauncherAssistant.onResume();
        }
    }

    private void unregisterObserver() {
        Log.d("Launcher.CallbacksGlobal", "unregisterObserver");
        if (this.mAssistantSwitchObserver != null) {
            this.mLauncher.getContentResolver().unregisterContentObserver(this.mAssistantSwitchObserver);
            this.mAssistantSwitchObserver = null;
        }
        if (this.mAssistantPriorityChangeObserver != null) {
            this.mLauncher.getContentResolver().unregisterContentObserver(this.mAssistantPriorityChangeObserver);
            this.mAssistantPriorityChangeObserver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LauncherMode launcherMode) {
        super.onCreate(savedInstanceState, launcherMode);
        registerObserver();
        // The isRegistered check keeps a second onCreate from registering twice, which the event
        // bus rejects with an exception.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    public void onDarkModeChanged() {
        // When this flag is set, a dark mode change rebuilds the assistant entirely instead of
        // using the parent's handling.
        if (!DeviceConfig.isUseGoogleMinusScreen()) {
            super.onDarkModeChanged();
        } else {
            reloadMinusScreen();
        }
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs first, then observers and the event bus subscription are
        // removed, so these sources stop requesting reloads.
        super.onDestroy();
        unregisterObserver();
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    /**
     * The event bus delivers this on the main thread. Only direction 0 triggers a reload, and
     * other direction values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OverlayReconnectMessage event) {
        if (event.getDirection() == 0) {
            reloadMinusScreen();
        }
    }

    /**
     * All four package handlers go through onPackageChange, so each package event re-checks the
     * assistant config the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageAddMessage event) {
        onPackageChange(event.getPackageName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageChangedMessage event) {
        onPackageChange(event.getPackageName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageDataClearMessage event) {
        onPackageChange(event.getPackageName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageRemoveMessage event) {
        onPackageChange(event.getPackageName());
    }
}
