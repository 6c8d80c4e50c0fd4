/*
 * Room shared statement that deletes every row of tracking_status_history; it has no placeholders,
 * so nothing needs binding.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class ClearTrackingStatusStatement extends SharedSQLiteStatement {
    public ClearTrackingStatusStatement(SearchClickDaoImpl searchClickDaoImpl,
            RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM tracking_status_history";
    }
}
