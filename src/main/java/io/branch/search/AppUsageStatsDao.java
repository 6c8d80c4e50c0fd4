/*
 * Abstract access to per-package usage statistics. observeStats exposes getAllStats as live data
 * under the app_usage_stats key. insertMissingStats inserts each stat and falls back to
 * updateUsage when no row was added. It then trims the table with a limit of 1000.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;

public abstract class AppUsageStatsDao {
    public abstract List<AppUsage> getAllStats();

    public LiveData<List<AppUsage>> observeStats(LiveQueryProvider liveQueryProvider) {
        return liveQueryProvider.observe(
            "app_usage_stats",
            new Function0<List<AppUsage>>() {
                @Override
                public List<AppUsage> invoke() {
                    return getAllStats();
                }
            }
        );
    }

    public abstract Long insertStats(AppUsage appUsage);

    public abstract void updateUsage(
        String packageName, long screenUptime, long lastUsageTimestamp
    );

    public abstract void trimStats(int limit);

    public void insertMissingStats(@NonNull Sequence<AppUsage> stats) {
        Iterator<AppUsage> iterator = stats.iterator();
        while (iterator.hasNext()) {
            AppUsage stat = iterator.next();
            long insertedStatsRowId = insertStats(stat);
            // A row id of -1 marks an insert that added no row. The stat's uptime and timestamp
            // are then applied through updateUsage instead.
            if (insertedStatsRowId == -1L) {
                updateUsage(stat.packageName, stat.screenUptime, stat.lastUsageTimestamp);
            }
        }

        trimStats(1000);
    }
}
