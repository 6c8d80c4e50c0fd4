/*
 * Room insertion adapter that writes a DataUsage row of date, channel, connection type and usage
 * count. INSERT OR IGNORE skips a row that conflicts with an existing one.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class DataUsageInsertionAdapter extends EntityInsertionAdapter<DataUsage> {
  public DataUsageInsertionAdapter(DataUsageRoomDao dataUsageRoomDao, RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public String createQuery() {
    return "INSERT OR IGNORE INTO `data_usage`(`date`,`channel`,`connection_type`,`usage`) VALUES"
        + " (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DataUsage value) {
    // Each of the three text fields binds as SQL NULL when absent, which keeps the indexes aligned
    // with the column list.
    if (value.date == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.date);
    }
    if (value.channel == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.channel);
    }
    if (value.connectionType == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.connectionType);
    }
    stmt.bindLong(4, value.usage);
  }
}
