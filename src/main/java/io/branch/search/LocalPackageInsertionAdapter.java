/*
 * Room insertion adapter that writes an InstalledPackage into local_packages. With INSERT OR
 * REPLACE, a row that conflicts on a unique constraint is deleted and the new one inserted, so the
 * call also acts as an update.
 */
package io.branch.search;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class LocalPackageInsertionAdapter extends EntityInsertionAdapter<InstalledPackage> {
  public LocalPackageInsertionAdapter(AppClickDaoImpl appClickDaoImpl, RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `local_packages`(`package_name`,`user_id`,`original_name`,"
        + "`relabeled_name`,`is_installed`,`first_installed_date`,`latest_installed_date`,"
        + "`latest_uninstalled_date`,`uninstall_count`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, InstalledPackage value) {
    if (value.packageName == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.packageName);
    }
    // userId is a boxed value, so like the text fields it binds as SQL NULL when absent.
    if (value.userId == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, value.userId);
    }
    if (value.originalName == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.originalName);
    }
    if (value.relabeledName == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.relabeledName);
    }
    final int _tmp;
    // SQLite has no boolean type, so the installed state is stored as 1 or 0.
    _tmp = value.isInstalled ? 1 : 0;
    stmt.bindLong(5, _tmp);
    stmt.bindLong(6, value.firstInstalledDate);
    stmt.bindLong(7, value.latestInstalledDate);
    stmt.bindLong(8, value.latestUninstalledDate);
    stmt.bindLong(9, value.uninstallCount);
  }
}
