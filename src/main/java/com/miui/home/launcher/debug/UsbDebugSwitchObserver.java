/*
 * Reads the global ADB_ENABLED setting. Only the value 1 counts as on, and a missing setting reads
 * as 0, off.
 */
package com.miui.home.launcher.debug;

import android.provider.Settings;

import com.miui.home.launcher.Application;

public class UsbDebugSwitchObserver {
    public static boolean isUsbTurnedOn() {
        return Settings.Global.getInt(Application.getInstance().getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }
}
