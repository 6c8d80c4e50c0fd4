/*
 * Each get() calls Launcher.collectRemovedApps on the stored list again and caches nothing, so
 * every call works on the list's current contents.
 */
package com.miui.home.launcher;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class LauncherBindAppsRemovedSupplier implements Supplier {
    private final ArrayList list;

    public LauncherBindAppsRemovedSupplier(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final Object get() {
        return Launcher.collectRemovedApps(this.list);
    }
}
