// Stands in for the MAML engine's themed icon helper (com.miui.maml.util.AppIconsHelper): this plain stand-in gives
// the package's own icon, cached.
package com.miui.maml.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.util.HashMap;

public class AppIconsHelper {
    private static final HashMap<String, Drawable> sCache = new HashMap<>();

    public static synchronized void clearCache() {
        sCache.clear();
    }

    public static synchronized Drawable getIconDrawable(Context context, String packageName, String tag, long user, UserHandle handle) {
        Drawable icon = sCache.get(packageName);
        if (icon == null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
                sCache.put(packageName, icon);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return icon;
    }
}
