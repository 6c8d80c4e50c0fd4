/*
 * Helpers for big icons: a combined location bitmask over a list of shortcuts, the horizontal
 * padding for a span, and a database helper that does nothing.
 */
package com.miui.home.launcher.bigicon

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

@Suppress("emptyFunctionBlock")
object BigIconUtil {
    /**
     * Opens the named database at version 52 without creating or migrating any table.
     */
    class DatabaseHelper(context: Context, name: String) :
        SQLiteOpenHelper(context, name, null, 52) {
        override fun onCreate(db: SQLiteDatabase) {}
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    @JvmStatic
    fun getShortcutLocationOfSamePackage(shortcuts: MutableList<com.miui.home.launcher.ShortcutInfo>): Int {
        // The IntRef lets the consumer OR bits into one shared int. An empty list gives 0.
        val location = kotlin.jvm.internal.Ref.IntRef()
        shortcuts.forEach(ShortcutLocationConsumer(location))
        return location.element
    }

    @JvmStatic
    fun getLeftOrRightPadding(spanX: Int, spanY: Int, padding: Int): Int {
        // The padding scales with the width-to-height ratio using integer division. For example,
        // spanX 3, spanY 2 and padding 10 give 10*3/2 = 15. Square or tall spans keep the padding
        // unchanged.
        return if (spanX > spanY) padding * spanX / spanY else padding
    }
}
