/*
 * Builds the Room insert-or-replace statement for unified_impressions and binds one
 * EncounterRecord to its six placeholders, in the column order of the query.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"deprecation", "unchecked"})
public class ImpressionInsertAdapter extends EntityInsertionAdapter<EncounterRecord> {

    public ImpressionInsertAdapter(LocalEntityDaoImpl localEntityDaoImpl,
                                   RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `unified_impressions`" +
                "(`request_id`,`result_id`,`entity_id`,`area`,`start_time`," +
                "`duration`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EncounterRecord value) {
        // requestId and entityId are the only fields bound as NULL when missing; the others are
        // numbers bound without checks.
        if (value.requestId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.requestId);
        }
        stmt.bindLong(2, value.resultId);
        if (value.entityId == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.entityId);
        }
        // area is bound as a double so fractional values keep their precision, while start time
        // and duration are longs.
        stmt.bindDouble(4, value.area);
        stmt.bindLong(5, value.startTime);
        stmt.bindLong(6, value.duration);
    }
}
