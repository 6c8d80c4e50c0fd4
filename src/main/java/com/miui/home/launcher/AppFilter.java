/*
 * Keeps a set of app components to hide from the launcher, read from the system setting
 * miui_home_hide_apps as comma-separated package/class pairs. shouldShowApp checks that set and,
 * on Q and later, also hides the app-details placeholder activity. Call reload to pick up changes
 * to the setting.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.HashSet;
import java.util.Set;

public class AppFilter {
    private final HashSet<ComponentName> mSkippedItems = new HashSet<>();

    private AppFilter() {
        reload();
    }

    public static AppFilter newInstance() {
        return new AppFilter();
    }

    /**
     * Returns the live set rather than a copy, so a later reload also clears what callers hold.
     */
    public Set<ComponentName> getSkipedList() {
        return mSkippedItems;
    }

    public void reload() {
        mSkippedItems.clear();
        Context context = Application.getInstance();
        ContentResolver resolver = context.getContentResolver();
        String str = MiuiSettingsUtils.getStringFromSystem(resolver, "miui_home_hide_apps");
        // A missing setting is created as an empty string, while an empty one leaves the set
        // empty.
        if (str == null) {
            MiuiSettingsUtils.putStringToSystem(resolver, "miui_home_hide_apps", "");
        } else if (!str.isEmpty()) {
            String[] split = str.split(",");
            for (String s : split) {
                String[] ss = s.split("/");
                // Entries without exactly one slash, such as "com.a" or "a/b/c", are skipped.
                if (ss.length == 2) {
                    mSkippedItems.add(new ComponentName(ss[0], ss[1]));
                }
            }
        }
    }

    public boolean shouldShowApp(ComponentName app) {
        if (mSkippedItems.contains(app)) {
            return false;
        }
        if (Utilities.ATLEAST_Q) {
            // On Q and later, hide the system app-details placeholder activity
            return !TextUtils.equals("android.app.AppDetailsActivity", app.getClassName());
        }
        return true;
    }
}
