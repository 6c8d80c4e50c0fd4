/*
 * Reads the device_provisioned secure setting. A missing value counts as 0, which means not
 * provisioned.
 */
package com.mi.globallauncher.util;

import android.content.Context;
import android.provider.Settings;

public class CommonUtilities {
    public static boolean isProvisioned(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "device_provisioned", 0) != 0;
    }
}
