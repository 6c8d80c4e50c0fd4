/*
 * Room shared statement that deletes every row of local_entities; it has no placeholders, so
 * nothing needs binding.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class ClearLocalEntitiesStatement extends SharedSQLiteStatement {

    public ClearLocalEntitiesStatement(LocalEntityDaoImpl localEntityDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM local_entities";
    }
}
