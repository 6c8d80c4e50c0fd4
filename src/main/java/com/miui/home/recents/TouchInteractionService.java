/*
 * Bound service that hands out a binder and holds the recents state it drives: the system UI flag
 * bits, the overview component observer and the command helper. When the device is still locked at
 * creation, setup waits for the USER_UNLOCKED broadcast, and until then flag changes and preloads
 * are ignored. Class loading builds shared executors: a background one on a secondary thread, and
 * a gesture one that is either the main thread or a higher-priority thread depending on device
 * checks. preloadOverview may start the home activity as a recents activity when the configuration
 * changes.
 */
package com.miui.home.recents;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MainThreadExecutor;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.BoostRtHelper;
import com.miui.home.library.utils.LooperExecutor;
import com.miui.home.recents.util.Executors;

import java.util.ArrayList;
import java.util.List;

import miui.os.Build;

public class TouchInteractionService extends Service {
    public static final LooperExecutor BACKGROUND_EXECUTOR;
    public static final LooperExecutor GESTURE_EXECUTOR;
    /**
     * Intent extra key chosen by platform level, with the longer name from Android U onward.
     */
    public static final String KEY_EXTRA_SHELL_RECENT_TASKS = (Utilities.ATLEAST_U ? "extra_shell_recent_tasks" : "recent_tasks");
    public static final MainThreadExecutor MAIN_THREAD_EXECUTOR;
    /**
     * Hex MD5 digests of device names compared in isUseGesturePriorityThread; the static block
     * fills it before GESTURE_EXECUTOR is computed.
     */
    public static List<String> REMOVE_GESTURE_PRIORITY_THREAD_DEVICE_LIST = new ArrayList<>();
    /**
     * True from onCreate until onDestroy.
     */
    private static boolean sConnected = false;
    private static HandlerThread sGesturePriorityHandlerThread;
    private static HandlerThread sGestureSecondaryHandlerThread;
    private boolean mIsUserUnlocked;
    private final IBinder mMyBinder = new TouchInteractionService$1(this);
    private OverviewCommandHelper mOverviewCommandHelper;
    private OverviewComponentObserver mOverviewComponentObserver;
    private int mSystemUiStateFlags;
    private BroadcastReceiver mUserUnlockedReceiver = new UserUnlockedReceiver(this);

    /**
     * Static bridges that let other classes in this package reach this service's private state and
     * methods.
     */
    static OverviewCommandHelper getOverviewCommandHelper(TouchInteractionService service) {
        return service.mOverviewCommandHelper;
    }

    /**
     * Returns the stored value so the caller can use it in the same expression.
     */
    static int setSystemUiStateFlags(TouchInteractionService service, int systemUiStateFlags) {
        service.mSystemUiStateFlags = systemUiStateFlags;
        return systemUiStateFlags;
    }

    static void notifySystemUiFlagsChanged(TouchInteractionService service) {
        service.onSystemUiFlagsChanged();
    }

    static void requestPreloadOverview(TouchInteractionService service, Configuration configuration) {
        service.preloadOverview(configuration);
    }

    /**
     * Returns the main-thread executor unless isUseGesturePriorityThread allows the dedicated
     * thread; getGesturePriorityLooper starts that thread if needed.
     */
    private static LooperExecutor getGestureExecutor() {
        if (!isUseGesturePriorityThread()) {
            return MAIN_THREAD_EXECUTOR;
        }
        return new LooperExecutor(getGesturePriorityLooper());
    }

    public static Looper getGesturePriorityLooper() {
        if (sGesturePriorityHandlerThread == null) {
            // Priority -20 is the most urgent Linux nice value. The thread starts on first use,
            // and later calls reuse its looper.
            sGesturePriorityHandlerThread = new HandlerThread("FsGesturePriorityThread", -20);
            sGesturePriorityHandlerThread.start();
        }
        return sGesturePriorityHandlerThread.getLooper();
    }

    public static Looper getGestureSecondaryLooper() {
        if (sGestureSecondaryHandlerThread == null) {
            // -8 is the same value as Process.THREAD_PRIORITY_URGENT_DISPLAY.
            sGestureSecondaryHandlerThread = new HandlerThread("FsGestureSecondaryThread", -8);
            sGestureSecondaryHandlerThread.start();
        }
        return sGestureSecondaryHandlerThread.getLooper();
    }

    /**
     * -1 means the priority thread has not been started, for example when GESTURE_EXECUTOR fell
     * back to the main thread.
     */
    public static int getPriorityThreadId() {
        HandlerThread handlerThread = sGesturePriorityHandlerThread;
        if (handlerThread != null) {
            return handlerThread.getThreadId();
        }
        return -1;
    }

    /**
     * Second stage of startup, run from onCreate or after the unlock broadcast. Setting the flag
     * lets onSystemUiFlagsChanged and preloadOverview start acting.
     */
    final void initWhenUserUnlocked() {
        this.mIsUserUnlocked = true;
        this.mOverviewComponentObserver = OverviewComponentObserver.getInstance(this);
        this.mOverviewComponentObserver.updateOverviewTargets();
        Application.getLauncherApplication().getRecentsImpl();
        this.mOverviewCommandHelper = new OverviewCommandHelper(this, this.mOverviewComponentObserver);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as when onCreate ran while already unlocked. That case is ignored.
        try {
            unregisterReceiver(this.mUserUnlockedReceiver);
        } catch (IllegalArgumentException unused) {
        }
    }

    /**
     * Returns false only when all three hold: the device matches (listed by MD5, high or middle
     * level, or forced to complete animations), real-time scheduling is not disabled, and the
     * platform is at least Android S. Any other case returns true. Example: a listed device on S
     * with RT enabled keeps result true, so this returns false and GESTURE_EXECUTOR is the
     * main-thread executor.
     */
    public static boolean isUseGesturePriorityThread() {
        boolean isInRemoveList = REMOVE_GESTURE_PRIORITY_THREAD_DEVICE_LIST.contains(Utilities.getMd5(Build.DEVICE.getBytes()));
        boolean result = true;
        boolean isMatchedDevice = isInRemoveList || DeviceLevelUtils.isHighLevelDeviceFromFolme() || DeviceLevelUtils.FORCE_USE_COMPLETE_ANIM_DEVICES.contains(Build.DEVICE) || DeviceLevelUtils.isMiddleLevelDeviceFromFolme();
        if (!isMatchedDevice || BoostRtHelper.getInstance().isSchedRTDisabled() || !com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidS()) {
            result = false;
        }
        return !result;
    }

    /**
     * Forwards the flags stored through setSystemUiStateFlags to the recents implementation and
     * logs them in hex. They are dropped while locked, or before the application or recents
     * implementation exists.
     */
    private void onSystemUiFlagsChanged() {
        BaseRecentsImpl recentsImpl;
        if (this.mIsUserUnlocked && Application.getLauncherApplication() != null && (recentsImpl = Application.getLauncherApplication().getRecentsImpl()) != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("onSystemUiFlagsChanged, mSystemUiStateFlags=");
            sb.append(Integer.toHexString(this.mSystemUiStateFlags));
            Log.d("TouchInteractionService", sb.toString());
            recentsImpl.onSystemUiFlagsChanged(this.mSystemUiStateFlags);
        }
    }

    private void preloadOverview(Configuration configuration) {
        StringBuilder sb = new StringBuilder();
        sb.append("preloadOverview: mIsUserUnlocked=");
        sb.append(this.mIsUserUnlocked);
        Log.d("TouchInteractionService", sb.toString());
        // Gives up while locked, before the observer exists, under the launcher build flag, or
        // below Android S. On T and later it also waits for user setup to complete.
        if (!this.mIsUserUnlocked || this.mOverviewComponentObserver == null || miuix.os.Build.IS_MMETMA_LAUNCHER || !Utilities.ATLEAST_S) {
            return;
        }
        if (Utilities.ATLEAST_T && !UserSetupCompleteHelper.isUserSetupComplete()) {
            Log.d("TouchInteractionService", "stop preloadOverview: isUserSetupComplete.");
            return;
        }
        String homePackageName = this.mOverviewComponentObserver.getHomePackageName();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("preloadOverview: homePackageName=");
        sb2.append(homePackageName);
        Log.d("TouchInteractionService", sb2.toString());
        // Acts only when home is this app, the android package or the provisioning package.
        if (TextUtils.equals(homePackageName, Application.getInstance().getPackageName()) || TextUtils.equals(homePackageName, "android") || TextUtils.equals(homePackageName, "com.android.provision")) {
            Launcher launcher = Application.getLauncher();
            // A launcher of this app that is already started needs no preload.
            if (TextUtils.equals(homePackageName, Application.getInstance().getPackageName()) && launcher != null && launcher.isStarted()) {
                Log.d("TouchInteractionService", "stop preloadOverview: Launcher isStart.");
            } else if (configuration == null || launcher == null || !this.mOverviewComponentObserver.canHandleConfigChanges(launcher.getComponentName(), launcher.getResources().getConfiguration().diff(configuration))) {
                final Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
                intent.setComponent(this.mOverviewComponentObserver.getMyHomeComponent());
                // The recents start is sent from the UI helper executor, off the calling thread.
                Executors.UI_HELPER_EXECUTOR.execute(() -> {
                    Log.d("TouchInteractionService", "preloadOverview: startRecentsActivity");
                    ActivityManagerWrapper.getInstance().startRecentsActivity(intent, null, null);
                });
            } else {
                Log.d("TouchInteractionService", "stop preloadOverview: canHandleConfigChanges.");
            }
        }
    }

    public IBinder onBind(Intent intent) {
        Log.d("TouchInteractionService", "Touch service connected");
        return this.mMyBinder;
    }

    public void onConfigurationChanged(Configuration configuration) {
        Log.d("TouchInteractionService", "onConfigurationChanged");
        preloadOverview(configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // While locked, setup is deferred to the receiver's USER_UNLOCKED handling.
        if (Utilities.isDeviceUnlocked()) {
            initWhenUserUnlocked();
        } else {
            this.mIsUserUnlocked = false;
            registerReceiver(this.mUserUnlockedReceiver, new IntentFilter("android.intent.action.USER_UNLOCKED"));
        }
        sConnected = true;
    }

    @Override
    public void onDestroy() {
        // The observer exists only after unlock setup.
        if (this.mIsUserUnlocked) {
            OverviewComponentObserver overviewComponentObserver = this.mOverviewComponentObserver;
            if (overviewComponentObserver != null) {
                overviewComponentObserver.onDestroy();
            }
        }
        sConnected = false;
        // The receiver may already be unregistered or never registered, so the exception is
        // ignored as in initWhenUserUnlocked.
        try {
            unregisterReceiver(this.mUserUnlockedReceiver);
        } catch (IllegalArgumentException unused) {
        }
        super.onDestroy();
    }

    static {
        // The list must be filled before getGestureExecutor reads it on the last line; the
        // secondary thread starts here on every device.
        REMOVE_GESTURE_PRIORITY_THREAD_DEVICE_LIST.add("d13a661162ccf33e59f2d5aed8ad9c44");
        REMOVE_GESTURE_PRIORITY_THREAD_DEVICE_LIST.add("098ef03a15eaf14dfe66a596cf0eb510");
        REMOVE_GESTURE_PRIORITY_THREAD_DEVICE_LIST.add("d2cd6fefd08f4b7220218cc694982d1b");
        REMOVE_GESTURE_PRIORITY_THREAD_DEVICE_LIST.add("94149db1c5119712284864d32439cba4");
        REMOVE_GESTURE_PRIORITY_THREAD_DEVICE_LIST.add("a184a9cb7bc303842df1af906c224c34");
        Looper gestureSecondaryLooper = getGestureSecondaryLooper();
        BACKGROUND_EXECUTOR = new LooperExecutor(gestureSecondaryLooper);
        MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
        GESTURE_EXECUTOR = getGestureExecutor();
    }
}
