/*
 * Supplies the database name and builds a Room database of type T.
 */
package io.branch.search;

import android.content.Context;

import androidx.room.RoomDatabase;

public interface RoomDatabaseProvider<T extends RoomDatabase> {
    String getDatabaseName();

    T createDatabase(Context context);
}
