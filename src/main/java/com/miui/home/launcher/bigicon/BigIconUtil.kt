package com.miui.home.launcher.bigicon

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

@Suppress("emptyFunctionBlock")
object BigIconUtil {
    /**
     * Opens the database at schema version 52. Both callbacks are empty, so opening never creates
     * or migrates tables.
     */
    class DatabaseHelper(context: Context, name: String) :
        SQLiteOpenHelper(context, name, null, 52) {
        override fun onCreate(db: SQLiteDatabase) {}
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
