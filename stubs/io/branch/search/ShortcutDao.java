// Stands in for the Branch search SDK's shortcut DAO of the on-device index (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import java.util.List;

public class ShortcutDao {
    private final BranchDatabase mDb;

    public ShortcutDao(BranchDatabase db) {
        mDb = db;
    }

    public void insertShortcuts(List<LocalShortcut> shortcuts) {
        for (LocalShortcut s : shortcuts) {
            DaoSupport.execSQL(mDb, "INSERT OR REPLACE INTO local_shortcuts (package_name, user_id, shortcut_id, label) VALUES (?,?,?,?)",
                    s.packageName, s.userId, s.shortcutId, s.label);
        }
    }

    public void deleteShortcuts(String packageName, long userId) {
        DaoSupport.execSQL(mDb, "DELETE FROM local_shortcuts WHERE package_name = ? AND user_id = ?", packageName, userId);
    }

    public List<LocalShortcut> getShortcuts(String packageName, long userId) {
        return DaoSupport.query(mDb, new DaoSupport.RowReader<LocalShortcut>() {
            @Override
            public LocalShortcut read(Cursor c) {
                return new LocalShortcut(c.getString(0), c.getLong(1), c.getString(2), c.getString(3));
            }
        }, "SELECT package_name, user_id, shortcut_id, label FROM local_shortcuts WHERE package_name = ? AND user_id = ?", packageName, userId);
    }
}
