// Stands in for the Branch search SDK's Room implementation of the tracking status store (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import java.util.List;

public class SearchClickDaoImpl extends TrackingStatusStore {
    private final BranchDatabase mDb;
    private final TrackingStatusInsertAdapter mInsert;
    private final ClearTrackingStatusStatement mClear;

    private static final DaoSupport.RowReader<Status> STATUS = new DaoSupport.RowReader<Status>() {
        @Override
        public Status read(Cursor c) {
            return new Status(c.getInt(0), c.getLong(1));
        }
    };

    public SearchClickDaoImpl(BranchDatabase db) {
        mDb = db;
        mInsert = new TrackingStatusInsertAdapter(this, db);
        mClear = new ClearTrackingStatusStatement(this, db);
    }

    @Override
    public Status getLatest() {
        List<Status> latest = DaoSupport.query(mDb, STATUS, "SELECT status, timestamp FROM tracking_status_history ORDER BY timestamp DESC LIMIT 1");
        return latest.isEmpty() ? null : latest.get(0);
    }

    @Override
    public void insert(Status tracked) {
        DaoSupport.insert(mDb, mInsert, tracked);
    }

    @Override
    public void trimOldest() {
        DaoSupport.execSQL(mDb, "DELETE FROM tracking_status_history WHERE timestamp = (SELECT MIN(timestamp) FROM tracking_status_history)");
    }

    @Override
    public List<Status> getHistory() {
        return DaoSupport.query(mDb, STATUS, "SELECT status, timestamp FROM tracking_status_history ORDER BY timestamp");
    }

    @Override
    public int size() {
        return (int) DaoSupport.queryLong(mDb, 0, "SELECT COUNT(*) FROM tracking_status_history");
    }

    public void clear() {
        DaoSupport.execute(mDb, mClear);
    }
}
