/*
 * Reusable Room statement that trims app_usage_event, keeping the rows whose timestamp is among
 * the newest timestamps.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class AppUsageEventTrimStatement extends SharedSQLiteStatement {
  public AppUsageEventTrimStatement(AppUsageEventRoomDao appUsageEventRoomDao,
      RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public String createQuery() {
    // The one parameter is the count kept. Rows sharing a kept timestamp all survive.
    return "DELETE FROM app_usage_event WHERE timestamp NOT IN (SELECT timestamp FROM "
        + "app_usage_event ORDER BY timestamp DESC LIMIT ?)";
  }
}
