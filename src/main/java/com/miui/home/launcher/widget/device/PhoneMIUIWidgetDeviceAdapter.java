/*
 * Supplies the phone form of MIUIWidgetDeviceAdapter, adding no members of its own.
 */
package com.miui.home.launcher.widget.device;

class PhoneMIUIWidgetDeviceAdapter implements MIUIWidgetDeviceAdapter {
    public PhoneMIUIWidgetDeviceAdapter() {
    }
}
