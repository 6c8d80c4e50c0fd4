/*
 * Reusable Room statement that deletes every row of the local_packages table, with no parameters
 * to bind.
 */
package io.branch.search;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class LocalPackageDeleteAllStatement extends SharedSQLiteStatement {
  public LocalPackageDeleteAllStatement(AppClickDaoImpl appClickDaoImpl,
      RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM local_packages";
  }
}
