/*
 * Room insertion adapter that writes an AppUsage into app_usage_stats. INSERT OR IGNORE leaves a
 * conflicting existing row untouched instead of failing.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class AppUsageStatsInsertionAdapter extends EntityInsertionAdapter<AppUsage> {
  public AppUsageStatsInsertionAdapter(AppUsageStatsRoomDao appUsageStatsRoomDao,
      RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public String createQuery() {
    return "INSERT OR IGNORE INTO `app_usage_stats`(`package_name`,`screen_uptime`,"
        + "`last_usage_timestamp`) VALUES (?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, AppUsage value) {
    // A null package name is bound as SQL NULL. Indexes 1 to 3 follow the column order in the
    // query.
    if (value.packageName == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.packageName);
    }
    stmt.bindLong(2, value.screenUptime);
    stmt.bindLong(3, value.lastUsageTimestamp);
  }
}
