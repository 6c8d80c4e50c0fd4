/*
 * Caches one drawable per component and user, loading it on first request from the activity's
 * launcher info at the screen density. Loaded adaptive icons are wrapped in the launcher's layered
 * adaptive drawable, with a tinted monochrome layer when one exists. The map's own lock guards
 * every read, load and removal, and an entry stays until removeBigIcons or removeIconsForPkg drops
 * it.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import com.miui.home.library.compat.LauncherAppsCompat;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.graphics.MonochromeUtils;

import java.util.HashMap;

public class IconCache {
    private final Context mContext;
    private final HashMap<ComponentKey, Drawable> mCache = new HashMap<>();
    private final LauncherAppsCompat mLauncherApps;

    public IconCache(Context context) {
        this.mContext = context;
        this.mLauncherApps = LauncherAppsCompat.getInstance(context);
    }

    static LauncherAppsCompat getLauncherApps(IconCache iconCache) {
        return iconCache.mLauncherApps;
    }

    public Drawable getIcon(LauncherActivityInfo info) {
        ComponentKey key = ComponentKey.from(info);
        synchronized (this.mCache) {
            Drawable icon = this.mCache.get(key);
            // On a miss, the icon is loaded, wrapped, reported and stored while the lock is held,
            // so each component is loaded only once.
            if (icon == null) {
                icon = info.getIcon(this.mContext.getResources().getDisplayMetrics().densityDpi);
                // Falls back to the system's default activity icon when the app supplies none.
                if (icon == null) {
                    icon = this.mContext.getPackageManager().getDefaultActivityIcon();
                }
                if (icon instanceof android.graphics.drawable.AdaptiveIconDrawable) {
                    Drawable monochrome = MonochromeUtils.getMonochrome((android.graphics.drawable.AdaptiveIconDrawable) icon);
                    if (monochrome != null) {
                        monochrome.setTint(MonochromeUtils.getColor());
                        icon = new com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable(((android.graphics.drawable.AdaptiveIconDrawable) icon).getBackground(), monochrome, null, info.getComponentName());
                    } else {
                        icon = new com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable((android.graphics.drawable.AdaptiveIconDrawable) icon, null, info.getComponentName());
                    }
                }
                com.miui.home.launcher.operationicon.MarketCustomizeIconManager.onIconLoaded(info.getComponentName().getPackageName(), icon);
                this.mCache.put(key, icon);
            }
            return icon;
        }
    }

    public void removeBigIcons(String packageName, String className, android.os.UserHandle user) {
        synchronized (this.mCache) {
            java.util.Iterator<ComponentKey> it = this.mCache.keySet().iterator();
            while (it.hasNext()) {
                ComponentKey key = it.next();
                // A null className matches every class in the package, and a null user matches
                // every user; entries are removed through the iterator so the map can change
                // during the loop.
                if (key.componentName.getPackageName().equals(packageName) && (className == null || key.componentName.getClassName().equals(className)) && (user == null || user.equals(key.user))) {
                    it.remove();
                }
            }
        }
    }

    public void removeIconsForPkg(String packageName, android.os.UserHandle user) {
        removeBigIcons(packageName, null, user);
    }

    public Drawable getIcon(AppInfo info) {
        // Sets the icon from the activity whose component matches; if none matches, the icon
        // already on info is returned unchanged.
        for (LauncherActivityInfo activityInfo : this.mLauncherApps.getActivityList(info.getPackageName(), info.getUser())) {
            if (activityInfo.getComponentName().equals(info.getComponentName())) {
                info.setIconDrawable(getIcon(activityInfo));
            }
        }
        return info.getIconDrawable();
    }
}
