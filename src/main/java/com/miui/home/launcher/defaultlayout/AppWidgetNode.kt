/*
 * Turns a widget element of the default layout into a launcher widget row. After the shared item
 * parsing, it writes the intent and item flags into the row values, hands them to
 * LauncherProvider, and then continues with the next element.
 */
package com.miui.home.launcher.defaultlayout

import android.appwidget.AppWidgetHost
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import com.miui.home.launcher.Application
import com.miui.home.launcher.LauncherAppWidgetInfo
import com.miui.home.launcher.LauncherProvider

class AppWidgetNode : ItemNode() {

    private fun addAppWidget(
        db: SQLiteDatabase,
        values: ContentValues,
        typedArray: TypedArray,
        packageManager: PackageManager,
        appWidgetHost: AppWidgetHost
    ) {
        val packageName = typedArray.getString(12)
        val className = typedArray.getString(1)

        // If the package or class name is missing, nothing is added, but parse still moves on to
        // the next element. Spans that are absent reach addAppWidget as 0.
        if (!packageName.isNullOrEmpty() && !className.isNullOrEmpty()) {
            val spanX = typedArray.getInt(18, 0)
            val spanY = typedArray.getInt(19, 0)
            val launcherAppWidgetInfo = LauncherAppWidgetInfo(-1)
            launcherAppWidgetInfo.pickerID = typedArray.getString(13)
            launcherAppWidgetInfo.addSource = 1011
            // The intent column holds the widget info's extra params, serialized as an
            // intent-scheme URI.
            val intent = launcherAppWidgetInfo.extraIntentParams
            values.put("intent", intent.toUri(Intent.URI_INTENT_SCHEME))
            values.put("itemFlags", obtainValidItemFlags(typedArray))
            LauncherProvider.DatabaseHelper.addAppWidget(
                db,
                values,
                packageName,
                className,
                packageManager,
                spanX,
                spanY,
                Application.getInstance(),
                appWidgetHost,
                null
            )
        }
    }

    // falls back to flag 64 when the attribute is absent
    private fun obtainValidItemFlags(typedArray: TypedArray): Int {
        val itemFlags = typedArray.getInt(8, -1)
        // Because -1 marks an absent attribute, an explicit -1 in the layout also becomes 64.
        return if (itemFlags == -1) 64 else itemFlags
    }

    override fun parse(context: DefaultContext) {
        super.parse(context)
        // Both mValues and mTypedArray must be non-null once super.parse returns, or the !!
        // throws.
        addAppWidget(
            context.mDb,
            mValues!!,
            mTypedArray!!,
            context.mPackageManager,
            context.mAppWidgetHost
        )
        parseNext(context)
    }
}
