/*
 * Writes the large-screen flag into a widget's Bundle as true whenever DeviceConfig does not
 * report a phone, overwriting any earlier value under that key.
 */
package com.miui.home.launcher.widget.device;

import android.os.Bundle;

import com.miui.home.launcher.DeviceConfig;

public interface MIUIWidgetDeviceAdapter {
    static void miuiLargeScreenDevice(Bundle bundle) {
        bundle.putBoolean("miuiLargeScreenDevice", !DeviceConfig.isPhone());
    }
}
