/*
 * Room shared statement that deletes the local_entities rows of one user; its single placeholder
 * must be bound to the user id before it runs.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteUserEntitiesStatement extends SharedSQLiteStatement {

    public DeleteUserEntitiesStatement(LocalEntityDaoImpl localEntityDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public String createQuery() {
        return "DELETE FROM local_entities WHERE user_id=?";
    }
}
