// Stands in for the Branch search SDK's Room implementation of the app usage stats DAO (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import java.util.List;

public class AppUsageStatsRoomDao extends AppUsageStatsDao {
    private final BranchDatabase mDb;
    private final AppUsageStatsInsertionAdapter mInsert;
    private final AppUsageStatsUpdateStatement mUpdate;
    private final AppUsageStatsDeleteAllStatement mDeleteAll;

    public AppUsageStatsRoomDao(BranchDatabase db) {
        mDb = db;
        mInsert = new AppUsageStatsInsertionAdapter(this, db);
        mUpdate = new AppUsageStatsUpdateStatement(this, db);
        mDeleteAll = new AppUsageStatsDeleteAllStatement(this, db);
    }

    @Override
    public List<AppUsage> getAllStats() {
        return DaoSupport.query(mDb, new DaoSupport.RowReader<AppUsage>() {
            @Override
            public AppUsage read(Cursor c) {
                return new AppUsage(c.getString(0), c.getLong(1), c.getLong(2));
            }
        }, "SELECT package_name, screen_uptime, last_usage_timestamp FROM app_usage_stats ORDER BY screen_uptime DESC");
    }

    @Override
    public Long insertStats(AppUsage appUsage) {
        return DaoSupport.insert(mDb, mInsert, appUsage);
    }

    @Override
    public void updateUsage(String packageName, long screenUptime, long lastUsageTimestamp) {
        DaoSupport.execute(mDb, mUpdate, screenUptime, lastUsageTimestamp, packageName);
    }

    @Override
    public void trimStats(int limit) {
        DaoSupport.execSQL(mDb, "DELETE FROM app_usage_stats WHERE package_name NOT IN (SELECT package_name FROM app_usage_stats ORDER BY last_usage_timestamp DESC LIMIT ?)", limit);
    }

    public void deleteAll() {
        DaoSupport.execute(mDb, mDeleteAll);
    }
}
