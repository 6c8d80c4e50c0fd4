/*
 * Ends a debug load-trace run for one traced method. finishLauncher goes on only when USB
 * debugging is on and the method name stored in a secure setting equals the given flag. It then
 * clears that setting, posts finish() for the current launcher to its UI thread and pauses
 * briefly. The two helper methods read and write the same secure setting key through the
 * application's content resolver.
 */
package com.miui.home.launcher.debug;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

public class LauncherLoadTrace {
    public static void finishLauncher(String flag) {
        if (!UsbDebugSwitchObserver.isUsbTurnedOn()) return;
        if (!TextUtils.equals(getCurrentMethodName(), flag)) {
            return;
        }
        putEndToSetting();
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return;
        }
        launcher.runOnUiThread(() -> launcher.finish());
        // The short sleep gives the posted finish a moment to run before the caller continues.
        try {
            Thread.sleep(100);
        } catch (Exception e) {
            Log.d("LauncherLoadTrace", "finishLauncher", e);
        }
    }

    public static String getCurrentMethodName() {
        return Settings.Secure.getString(Application.getInstance().getContentResolver(), "com.miui.home.debug.hook_method");
    }

    public static boolean putEndToSetting() {
        return Settings.Secure.putString(Application.getInstance().getContentResolver(), "com.miui.home.debug.hook_method", "");
    }
}
