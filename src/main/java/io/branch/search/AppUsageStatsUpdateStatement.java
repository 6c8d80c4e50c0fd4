/*
 * Reusable Room statement that adds a usage delta to a package's screen uptime and sets its
 * last-usage timestamp.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class AppUsageStatsUpdateStatement extends SharedSQLiteStatement {
  public AppUsageStatsUpdateStatement(AppUsageStatsRoomDao appUsageStatsRoomDao,
      RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public String createQuery() {
    // Parameters bind as uptime delta, new timestamp, then package name. A stored uptime of 300
    // with a delta of 50 becomes 350.
    return "UPDATE app_usage_stats SET screen_uptime=(? + screen_uptime) "
        + ",last_usage_timestamp=? WHERE package_name=?";
  }
}
