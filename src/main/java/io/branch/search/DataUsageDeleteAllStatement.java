/*
 * Reusable Room statement that deletes every row of the data_usage table, with no parameters to
 * bind.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DataUsageDeleteAllStatement extends SharedSQLiteStatement {
  public DataUsageDeleteAllStatement(DataUsageRoomDao dataUsageRoomDao, RoomDatabase roomDatabase
  ) {
    super(roomDatabase);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM data_usage";
  }
}
