/*
 * Writes one batch of entities into the table of its first item. When that table needs a reset,
 * its reset SQL runs first; its setup SQL then runs, and each entity is copied into ContentValues
 * and inserted.
 */
package io.branch.search;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Writer that prepares the table of the given {@link ContentEntity} items and inserts them,
 * replacing conflicting rows.
 */
public class SyncWriter implements DatabaseWriter {

    public final List<ContentEntity> items;

    public SyncWriter(@NonNull List<ContentEntity> toSync) {
        this.items = toSync;
    }

    @Override
    public void writeAll(@NonNull SQLiteDatabase database) {
        // An empty list returns before any SQL runs, so no reset or setup takes place.
        if (items.isEmpty()) {
            // nothing to do
            return;
        }
        // Only the first item's table is read, so the list must hold entities of a single table.
        EventTable table = items.get(0).getTable();
        String syncMessage = "Syncing " + items.size() + " items. " + table;
        if (table.resetRequired) {
            // The reset runs before setup, so the setup SQL always runs after any reset.
            database.execSQL(table.getResetSql());
        }
        database.execSQL(table.getSetupSql());
        // Insert
        for (ContentEntity entity : items) {
            ContentValues contentValues = new ContentValues();
            entity.writeTo(contentValues);
            // CONFLICT_REPLACE deletes a row that clashes on a unique or primary key and then
            // inserts the new one.
            database.insertWithOnConflict(table.getTableName(), null,
                    contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
