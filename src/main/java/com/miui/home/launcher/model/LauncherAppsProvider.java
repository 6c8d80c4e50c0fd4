/*
 * Supplies installed launcher activities keyed by ComponentKey, along with per-user quiet mode
 * state. AllAppsLoaderTask calls loadApps only when getAllLauncherActivityInfo is empty, then
 * reads it again.
 */
package com.miui.home.launcher.model;

import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.miui.home.launcher.util.ComponentKey;

import java.util.Collection;
import java.util.Map;

public interface LauncherAppsProvider {
    Map<ComponentKey,LauncherActivityInfo> getAllAppsMap();

    Collection<ComponentKey> getAllComponentKey();

    Collection<LauncherActivityInfo> getAllLauncherActivityInfo();

    boolean isQuietModeEnabled(UserHandle userHandle);

    void loadApps();
}
