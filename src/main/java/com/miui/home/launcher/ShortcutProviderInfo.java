/*
 * Turns a resolved activity into a launcher item of shortcut type, titled with the label the
 * package manager loads for it; the component name is rebuilt from the kept activity info on every
 * call.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

public class ShortcutProviderInfo extends ItemInfo {
    public final ActivityInfo activityInfo;

    public ShortcutProviderInfo(Context context, ResolveInfo resolveInfo) {
        this.activityInfo = resolveInfo.activityInfo;
        this.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
        this.title = resolveInfo.loadLabel(context.getPackageManager());
    }

    public ComponentName getComponentName() {
        return new ComponentName(this.activityInfo.packageName, this.activityInfo.name);
    }
}
