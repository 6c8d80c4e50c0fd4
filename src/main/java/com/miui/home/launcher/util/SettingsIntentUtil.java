/*
 * Builds explicit Intents for settings screens, either in the input-settings package or in the
 * system Settings SubSettings activity, passing the fragment name and a resolved title string
 * through the ":settings:show_fragment" extras.
 */
package com.miui.home.launcher.util;

import android.content.Context;
import android.content.Intent;

import com.miui.home.launcher.common.Utilities;

public class SettingsIntentUtil {
    /**
     * Fixed at class load: which package hosts input settings depends on whether the device runs
     * at least the U release.
     */
    public static final String INPUT_SETTINGS_PACKAGE =
            Utilities.ATLEAST_U
                    ? "com.miui.securitycore"
                    : "com.miui.miinput";

    public static Intent getMiuiInputSettingsIntent(String activityName, int titleResId, Context context) {
        // Only the two exact activity names below are recognised; any other activityName leaves
        // className empty, and the intent still targets INPUT_SETTINGS_PACKAGE.
        String className = "";
        if ("com.miui.miinput.keyshortcut.KeyShortcutActivity".equals(activityName)) {
            className = "com.miui.miinput.keyshortcut.KeyShortcutActivity";
        } else if ("com.miui.miinput.disablebutton.AutoDisableScreenButtonsAppListSettingsActivity"
                .equals(activityName)) {
            className = "com.miui.miinput.disablebutton.AutoDisableScreenButtonsAppListSettingsActivity";
        }
        Intent intent = new Intent();
        intent.setClassName(INPUT_SETTINGS_PACKAGE, className);
        // Only the key-shortcut activity gets the fragment extras, with activityName as the
        // fragment; titleResId and context are not read for the other activity.
        if (className.equals("com.miui.miinput.keyshortcut.KeyShortcutActivity")) {
            intent.putExtra(":settings:show_fragment", activityName);
            // titleResId must be a valid string resource id, since getString throws on an unknown id.
            intent.putExtra(":settings:show_fragment_title", context.getString(titleResId));
        }
        return intent;
    }

    /**
     * Opens the system SubSettings screen showing the given fragment with the title from titleResId.
     */
    public static Intent getMiuiSettingsIntent(String fragment, int titleResId, Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.android.settings", "com.android.settings.SubSettings");
        intent.putExtra(":settings:show_fragment", fragment);
        intent.putExtra(":settings:show_fragment_title", context.getString(titleResId));
        return intent;
    }
}
