/*
 * Finds when each requested package was last used by aggregating usage statistics from a start
 * time up to now and keeping only the requested packages.
 */
package com.miui.launcher.utils;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.miui.launcher.common.AppUsageStat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PkgUsageStatsUtils {
    /**
     * Last use of each of the packages since the given time; packages not used since are left out.
     */
    public static Map<String, AppUsageStat> loadAllPackageUsageStats(Context context, long since, List<String> packages) {
        Map<String, AppUsageStat> result = new HashMap<>();
        UsageStatsManager manager = context.getSystemService(UsageStatsManager.class);
        // With no usage stats service the empty map is returned instead of failing.
        if (manager == null) {
            return result;
        }
        // Stats are aggregated per package name over the whole window, so several intervals for
        // one package merge into a single entry.
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(since, System.currentTimeMillis());
        for (String pkg : packages) {
            UsageStats stat = stats.get(pkg);
            if (stat != null) {
                result.put(pkg, new AppUsageStat(pkg, stat.getLastTimeUsed()));
            }
        }
        return result;
    }
}
