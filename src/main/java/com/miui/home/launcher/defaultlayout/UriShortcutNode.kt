/*
 * Adds a URI shortcut row from a default-layout element after the shared item parsing, then
 * continues the chain.
 */
package com.miui.home.launcher.defaultlayout

import android.content.ContentValues
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import com.miui.home.launcher.LauncherProvider

class UriShortcutNode : ItemNode() {

    private fun addUriShortcut(db: SQLiteDatabase, values: ContentValues, typedArray: TypedArray) {
        // Without a URI at index 6, no row is added, though parse still proceeds to the next
        // element.
        val uri = typedArray.getString(6) ?: return
        val packageName = typedArray.getString(12)
        val className = typedArray.getString(1)
        val uriLen = uri.indexOf(':')
        // The type is the text before the first colon, so "tel:123" yields "tel".
        val uriType = uri.substring(0, uriLen)
        LauncherProvider.DatabaseHelper.addUriShortcut(
            db,
            values,
            packageName,
            className,
            uri,
            uriType,
            typedArray.getString(20),
            typedArray.getString(0),
            typedArray.getString(22),
            typedArray.getBoolean(16, false),
        )
    }

    override fun parse(context: DefaultContext) {
        super.parse(context)
        mTypedArray = context.currentTypedArray
        addUriShortcut(
            context.mDb,
            mValues!!,
            mTypedArray!!
        )
        parseNext(context)
    }
}
