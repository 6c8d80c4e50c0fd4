/*
 * Callbacks for USB switch on, off and cancel events, each given a Context.
 */
package com.miui.home.launcher.debug;

import android.content.Context;

public interface OnUsbSwitchListener {
    void onCancelListener(Context context);

    void onUsbSwitchOff(Context context);

    void onUsbSwitchOn(Context context);
}
