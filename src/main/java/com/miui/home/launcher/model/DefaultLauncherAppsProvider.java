/*
 * Keeps a snapshot of every activity returned for each user profile, keyed by ComponentKey.
 * loadApps rebuilds that snapshot from scratch. The three getters hand out the map itself and its
 * key and value views rather than copies, so callers see the contents change at the next load.
 * Quiet mode is answered directly by the system UserManager for the given profile.
 */
package com.miui.home.launcher.model;

import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;
import android.os.UserManager;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.library.compat.LauncherAppsCompat;
import com.miui.home.library.compat.UserManagerCompat;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultLauncherAppsProvider implements LauncherAppsProvider {
    /**
     * Insertion order is kept, so iteration follows profile order and then the order in which each
     * profile's activity list was returned.
     */
    private final LinkedHashMap<ComponentKey, LauncherActivityInfo> mApps = new LinkedHashMap<>();

    @Override
    public Map<ComponentKey, LauncherActivityInfo> getAllAppsMap() {
        return this.mApps;
    }

    @Override
    public Collection<ComponentKey> getAllComponentKey() {
        return this.mApps.keySet();
    }

    @Override
    public Collection<LauncherActivityInfo> getAllLauncherActivityInfo() {
        return this.mApps.values();
    }

    @Override
    public boolean isQuietModeEnabled(UserHandle userHandle) {
        return Application.getInstance().getSystemService(UserManager.class).isQuietModeEnabled(userHandle);
    }

    @Override
    public void loadApps() {
        // Clearing first means apps removed since the last load disappear instead of lingering.
        this.mApps.clear();
        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(Application.getInstance());
        for (UserHandle user : UserManagerCompat.getInstance(Application.getInstance()).getUserProfiles()) {
            for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                // An activity whose ComponentKey is already present replaces the earlier info, so
                // repeated keys collapse to one entry holding the later value.
                this.mApps.put(ComponentKey.from(info), info);
            }
        }
    }
}
