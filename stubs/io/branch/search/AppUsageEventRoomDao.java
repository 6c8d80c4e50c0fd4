// Stands in for the Branch search SDK's Room implementation of the app usage events DAO (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import java.util.List;

public class AppUsageEventRoomDao extends AppUsageEventDao {
    private final BranchDatabase mDb;
    private final AppUsageEventTrimStatement mTrim;
    private final AppUsageEventDeleteAllStatement mDeleteAll;

    private static final DaoSupport.RowReader<AppUsageEvent> EVENT = new DaoSupport.RowReader<AppUsageEvent>() {
        @Override
        public AppUsageEvent read(Cursor c) {
            return new AppUsageEvent(c.getString(0), c.getLong(1), c.getLong(2), c.getString(3));
        }
    };

    public AppUsageEventRoomDao(BranchDatabase db) {
        mDb = db;
        mTrim = new AppUsageEventTrimStatement(this, db);
        mDeleteAll = new AppUsageEventDeleteAllStatement(this, db);
    }

    @Override
    public void insertEvents(List<AppUsageEvent> appUsageEvents) {
        for (AppUsageEvent event : appUsageEvents) {
            DaoSupport.execSQL(mDb, "INSERT INTO app_usage_event (package_name, timestamp, event_type, class_name) VALUES (?,?,?,?)",
                    event.packageName, event.timestamp, event.eventType, event.className);
        }
    }

    @Override
    public List<AppUsageEvent> getRecentEvents(int count) {
        return DaoSupport.query(mDb, EVENT, "SELECT package_name, timestamp, event_type, class_name FROM app_usage_event ORDER BY timestamp DESC LIMIT ?", count);
    }

    @Override
    public List<AppUsageEvent> getAllEvents() {
        return DaoSupport.query(mDb, EVENT, "SELECT package_name, timestamp, event_type, class_name FROM app_usage_event ORDER BY timestamp DESC");
    }

    @Override
    public void deleteOldEvents(int limit) {
        DaoSupport.execute(mDb, mTrim, limit);
    }

    public void deleteAll() {
        DaoSupport.execute(mDb, mDeleteAll);
    }
}
