/*
 * Builds the Room insert-or-replace statement for unified_entities and binds one UnifiedEntity to
 * its seven placeholders, in the column order of the query.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public class UnifiedEntityInsertAdapter extends EntityInsertionAdapter<UnifiedEntity> {

    public UnifiedEntityInsertAdapter(LocalEntityDaoImpl localEntityDaoImpl,
                                      RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `unified_entities`(`request_id`,`result_id`," +
                "`entity_id`,`package_id`,`shortcut_id`,`user_id`,`timestamp`) VALUES " +
                "(?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, UnifiedEntity value) {
        // Each nullable field is bound as SQL NULL when absent; the indexes must stay aligned with
        // the column list in createQuery.
        if (value.requestId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.requestId);
        }
        // resultId and timestamp are bound as longs with no null check.
        stmt.bindLong(2, value.resultId);
        if (value.entityId == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.entityId);
        }
        if (value.packageId == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.packageId);
        }
        if (value.shortcutId == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.shortcutId);
        }
        // userId is bound with bindLong when present, so the column receives an integer rather
        // than text.
        if (value.userId == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, value.userId);
        }
        stmt.bindLong(7, value.timestamp);
    }

}
