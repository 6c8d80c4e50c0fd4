/*
 * Room insertion adapter that writes Status rows into tracking_status_history. The bind indices
 * follow the column order in the query, status and then timestamp.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class TrackingStatusInsertAdapter extends EntityInsertionAdapter<Status> {
    public TrackingStatusInsertAdapter(SearchClickDaoImpl searchClickDaoImpl,
            RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @SuppressWarnings({"WeakerAccess", "Deprecation"})
    @Override
    public void bind(SupportSQLiteStatement stmt, Status tracked) {
        // Statement indices are 1-based.
        stmt.bindLong(1, tracked.status);
        stmt.bindLong(2, tracked.timestamp);
    }

    public String createQuery() {
        // INSERT OR REPLACE replaces a row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `tracking_status_history`(`status`,`timestamp`) VALUES (?,?)";
    }
}
