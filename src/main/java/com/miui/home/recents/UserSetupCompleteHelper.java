/*
 * Reports whether initial device setup has finished, and treats a missing user_setup_complete
 * value as not finished.
 */
package com.miui.home.recents;

import android.provider.Settings;

import com.miui.home.launcher.Application;

public class UserSetupCompleteHelper {
    public static boolean isUserSetupComplete() {
        return Settings.Secure.getInt(Application.getInstance().getContentResolver(), "user_setup_complete", 0) != 0;
    }
}
