/*
 * Removes the profile extra from launch intents whose target component belongs to a filtered
 * package, changing and returning the same intent object.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Intent;

import java.util.HashSet;

class LauncherIntentChecker {
    private static final HashSet<String> sFilterUserPackages = new HashSet();

    static {
        sFilterUserPackages.add("in.gov.uidai.mAadhaarPlus");
    }

    /**
     * A null component leaves packageName null, which never matches the set, so the intent passes
     * through unchanged.
     */
    static Intent check(Intent intent) {
        ComponentName componentName = intent.getComponent();
        String packageName = null;
        if (componentName != null) {
            packageName = componentName.getPackageName();
        }
        if (sFilterUserPackages.contains(packageName)) {
            intent.removeExtra("profile");
        }
        return intent;
    }
}
