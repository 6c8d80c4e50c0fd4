/*
 * Builds the Room insert statement for AppClick rows and binds one click's fields to it, so a row
 * whose key already exists is replaced rather than rejected.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"deprecation", "unchecked"})
public class AppClickInsertAdapter extends EntityInsertionAdapter<AppClick> {

    public AppClickInsertAdapter(LocalEntityDaoImpl localEntityDaoImpl,
                                 RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `app_clicks`" +
                "(`session_id`,`timestamp`,`request_id`,`package_name`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AppClick value) {
        // Each nullable string field is bound as SQL NULL when missing; placeholders 1 to 4 must
        // stay in the column order written in createQuery.
        if (value.sessionId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.sessionId);
        }
        // timestamp is a long and is bound directly, with no null check.
        stmt.bindLong(2, value.timestamp);
        if (value.requestId == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.requestId);
        }
        if (value.packageName == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.packageName);
        }
    }
}
