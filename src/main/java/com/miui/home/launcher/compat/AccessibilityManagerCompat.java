/*
 * Reports whether accessibility is enabled on the device, as read from the system
 * AccessibilityManager.
 */
package com.miui.home.launcher.compat;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityManagerCompat {
    public static boolean isAccessibilityEnabled(Context context) {
        return context.getSystemService(AccessibilityManager.class).isEnabled();
    }
}
