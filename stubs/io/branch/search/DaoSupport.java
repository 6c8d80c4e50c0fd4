// Stands in for the Branch search SDK's Room helpers shared by the DAO implementations (missing core of the vendor SDK).
package io.branch.search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

final class DaoSupport {
    interface RowReader<T> {
        T read(Cursor c);
    }

    static <T> List<T> query(RoomDatabase db, RowReader<T> reader, String sql, Object... args) {
        List<T> rows = new ArrayList<>();
        Cursor c = db.query(sql, args);
        try {
            while (c.moveToNext()) {
                rows.add(reader.read(c));
            }
        } finally {
            c.close();
        }
        return rows;
    }

    static long queryLong(RoomDatabase db, long absent, String sql, Object... args) {
        Cursor c = db.query(sql, args);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : absent;
        } finally {
            c.close();
        }
    }

    static <T> long insert(RoomDatabase db, EntityInsertionAdapter<T> adapter, T value) {
        db.beginTransaction();
        try {
            long id = adapter.insertAndReturnId(value);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    static <T> void insertAll(RoomDatabase db, EntityInsertionAdapter<T> adapter, List<T> values) {
        db.beginTransaction();
        try {
            adapter.insert(values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static void execute(RoomDatabase db, SharedSQLiteStatement statement, Object... args) {
        SupportSQLiteStatement stmt = statement.acquire();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                stmt.bindString(i + 1, (String) args[i]);
            } else {
                stmt.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.release(stmt);
        }
    }

    static void execSQL(RoomDatabase db, String sql, Object... args) {
        db.beginTransaction();
        try {
            db.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.getInvalidationTracker().refreshVersionsAsync();
    }
}
