/*
 * Hands out one process-wide provider of dialog padding and menu item sizes. It picks the V10
 * implementation when Utilities.IS_MIUI_10 is set and the V11 implementation otherwise. The
 * instance is built lazily on the first getInstance call and the same object is returned on every
 * later call.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.common.Utilities;

public abstract class LauncherStyleCompat {
    private static LauncherStyleCompat sInstance;
    private static final Object sInstanceLock = new Object();

    public static LauncherStyleCompat getInstance(Context context) {
        LauncherStyleCompat launcherStyleCompat;
        // The lock makes concurrent first calls build only one instance. Whichever caller gets
        // here first supplies the context that is kept.
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                Context appContext = context;
                // The application context is preferred for the long-lived singleton. The passed
                // context is used only when it has none.
                if (context.getApplicationContext() != null) {
                    appContext = context.getApplicationContext();
                }
                if (Utilities.IS_MIUI_10) {
                    sInstance = new LauncherStyleCompatV10(appContext);
                } else {
                    sInstance = new LauncherStyleCompatV11(appContext);
                }
            }
            launcherStyleCompat = sInstance;
        }
        return launcherStyleCompat;
    }

    public abstract int getLauncherDialogPaddingBottom();

    public abstract int getLauncherDialogPaddingTop();

    public abstract int getLauncherMenuItemMinHeight();

    public abstract int getLauncherMenuItemTitleSize();
}
