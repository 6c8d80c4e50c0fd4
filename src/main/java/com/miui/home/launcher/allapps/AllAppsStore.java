/*
 * Keeps the launcher's installed apps keyed by component, in the order they were last set, and
 * tells registered listeners when that set is replaced. Each setApps call replaces the whole map
 * and refreshes icon palette colour types before listeners run. Two matchers split items into
 * those owned by this process's user and those owned by any other user.
 */
package com.miui.home.launcher.allapps;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class AllAppsStore {
    /**
     * Insertion order is kept. If a key appears twice, the map keeps the later AppInfo but holds
     * it at the key's first position.
     */
    private final LinkedHashMap<ComponentKey, AppInfo> mComponentToAppMap = new LinkedHashMap<>();
    private final ArrayList<OnUpdateListener> mUpdateListeners = new ArrayList<>();

    public interface OnUpdateListener {
        void onAppsUpdated(int flag, List<AppInfo> apps);
    }

    /**
     * Returns the map's live values view, not a copy, so later setApps calls show through it.
     */
    public Collection<AppInfo> getApps() {
        return this.mComponentToAppMap.values();
    }

    /**
     * Builds a new list on every call, holding apps whose category set contains the id, in store
     * order.
     */
    public ArrayList<AppInfo> getApps(int categoryId) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (AppInfo info : this.mComponentToAppMap.values()) {
            if (info.getCategories().contains(categoryId)) {
                apps.add(info);
            }
        }
        return apps;
    }

    public void setApps(List<AppInfo> apps) {
        this.mComponentToAppMap.clear();
        for (AppInfo info : apps) {
            this.mComponentToAppMap.put(info.toComponentKey(), info);
        }
        com.miui.home.launcher.graphics.IconPalette.updateAllAppsColorType(apps);
        // Listeners receive the list passed in, which can still contain entries that collapsed
        // into one key in the map.
        notifyUpdate(apps);
    }

    public void notifyUpdate(List<AppInfo> apps) {
        // Iterates over a copy, so a listener can add or remove listeners during its callback
        // without breaking the loop.
        for (OnUpdateListener listener : new ArrayList<>(this.mUpdateListeners)) {
            // Store updates always pass flag 0; the lists use flag 1 for their own rebuilds.
            listener.onAppsUpdated(0, apps);
        }
    }

    public void addUpdateListener(OnUpdateListener listener) {
        this.mUpdateListeners.add(listener);
    }

    public void removeUpdateListener(OnUpdateListener listener) {
        this.mUpdateListeners.remove(listener);
    }

    /**
     * Matches an item only when its user equals the user of the running process.
     */
    public static final com.miui.home.launcher.util.ItemInfoMatcher PERSONAL_MATCHER = new com.miui.home.launcher.util.ItemInfoMatcher() {
        @Override
        public boolean matches(com.miui.home.launcher.ItemInfo info, android.content.ComponentName cn) {
            return android.os.Process.myUserHandle().equals(info.user);
        }
    };
    /**
     * WORK_MATHER matches every item whose user differs from the process's own user.
     */
    public static final com.miui.home.launcher.util.ItemInfoMatcher WORK_MATHER = new com.miui.home.launcher.util.ItemInfoMatcher() {
        @Override
        public boolean matches(com.miui.home.launcher.ItemInfo info, android.content.ComponentName cn) {
            return !android.os.Process.myUserHandle().equals(info.user);
        }
    };
}
