/*
 * Builds the Room insert-or-replace statement for unified_virtual_requests and binds a
 * VirtualRequestEntity's five fields to it, so inserting a request whose request_id already exists
 * replaces that row.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"deprecation", "unchecked"})
public class VirtualRequestInsertAdapter extends EntityInsertionAdapter<VirtualRequestEntity> {

    public VirtualRequestInsertAdapter(LocalEntityDaoImpl localEntityDaoImpl,
                                       RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `unified_virtual_requests`(`request_id`,`timestamp`,`request_type`,`query`,`normalized_query`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, VirtualRequestEntity value) {
        // Every string field gets its own null check; placeholders 1 to 5 follow the column order
        // in createQuery.
        if (value.requestId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.requestId);
        }
        // timestamp is a primitive long and is bound directly.
        stmt.bindLong(2, value.timestamp);
        if (value.requestType == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.requestType);
        }
        // query and normalizedQuery are nullable in the schema and are stored as SQL NULL when
        // missing.
        if (value.query == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.query);
        }
        if (value.normalizedQuery == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.normalizedQuery);
        }
    }
}
