package com.miui.home.launcher;

import android.util.Log;

import com.miui.home.launcher.common.AsyncTaskRunnable;
import com.miui.launcher.common.AppUsageStat;
import com.miui.launcher.utils.CollectionUtils;
import com.miui.launcher.utils.PkgUsageStatsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Background task that clears the new-install mark on apps already opened. doInBackground loads
 * usage stats for the given packages using the time from _access$1400. onPostExecute then calls
 * onLaunch on each shortcut from _access$1500 whose package was used after that time.
 */
class Launcher$7 extends AsyncTaskRunnable<Map<String, AppUsageStat>> {
    final Launcher this$0;
    final ArrayList val$packages;

    Launcher$7(Launcher launcher, ArrayList packages) {
        this.this$0 = launcher;
        this.val$packages = packages;
    }

    protected Map<String, AppUsageStat> doInBackground() {
        return PkgUsageStatsUtils.loadAllPackageUsageStats(this.this$0, Launcher._access$1400(this.this$0), this.val$packages);
    }

    protected void onPostExecute(Map<String, AppUsageStat> allPackageUsageMap) {
        // When the map holds no entries, no shortcut is touched.
        if (!CollectionUtils.isEmpty(allPackageUsageMap)) {
            Set<String> packages = allPackageUsageMap.keySet();
            // Iterating a copy keeps the loop valid if onLaunch changes the source collection.
            Iterator it = new ArrayList(Launcher._access$1500(this.this$0)).iterator();
            while (it.hasNext()) {
                ShortcutInfo info = (ShortcutInfo) it.next();
                String itemPkg = info.getPackageName();
                // The comparison is strict: with a stored time of 5000, a last-used time of 5000
                // keeps the mark and 5001 clears it.
                if (packages.contains(itemPkg) && ((AppUsageStat) allPackageUsageMap.get(itemPkg)).getLastUsedTime() > Launcher._access$1400(this.this$0)) {
                    info.onLaunch(this.this$0);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(itemPkg);
                    stringBuilder.append(", has been opened, remove its new installed indicator");
                    Log.d("Launcher", stringBuilder.toString());
                }
            }
        }
    }
}
