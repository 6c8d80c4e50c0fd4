/*
 * Shared state for one layout upgrade run: database, context, widget host, the new screen ids,
 * reserved phone icon ids, a first-in first-out queue of freed cells and the last folder id. One
 * instance is handed to every node's parse, so values one node writes are read by the nodes after
 * it.
 */
package com.miui.home.launcher.upgradelayout;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UpgradeLayoutContext {
    SQLiteDatabase mDb;
    Context mContext;
    AppWidgetHost mAppwidgetHost;
    long[] mScreenIds;
    PackageManager mPackageManager;
    Queue<EmptyPosition> emptyPositionQueue = new LinkedList<EmptyPosition>();
    List<Long> mTelephoneIconIds;
    /**
     * Stays 0 until a folder item has been parsed.
     */
    long newFolderId = 0;

    public UpgradeLayoutContext(SQLiteDatabase db, Context context, AppWidgetHost appwidgetHost, long[] screenIds,
                                List<Long> telephoneIconIds) {
        mDb = db;
        mContext = context;
        mAppwidgetHost = appwidgetHost;
        mScreenIds = screenIds;
        mPackageManager = mContext.getPackageManager();
        mTelephoneIconIds = telephoneIconIds;
    }

}
