/*
 * Reusable Room statement that deletes every row of the app_usage_event table, with no parameters
 * to bind.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class AppUsageEventDeleteAllStatement extends SharedSQLiteStatement {
  public AppUsageEventDeleteAllStatement(AppUsageEventRoomDao appUsageEventRoomDao,
      RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM app_usage_event";
  }
}
