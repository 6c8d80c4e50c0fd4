/*
 * Adds one widget from the upgraded layout to favorites. After the base parse stores cell,
 * container and screen, it adds span, flags and an intent built from the picker id, then asks
 * LauncherProvider to allocate and insert the widget. When the returned id is negative, every cell
 * the widget would have covered is queued in the shared context as a free position.
 */
package com.miui.home.launcher.upgradelayout;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherProvider;

import java.util.Queue;

public class UpgradeAppwidgetItemInfo extends UpgradeLayoutItemInfo {
    public String mPickerId;

    public UpgradeAppwidgetItemInfo(int cellX, int cellY, int spanX, int spanY, long screen,
            long container, String title, String className, String packageName, int itemFlags,
            String pickerId) {
        super(cellX, cellY, spanX, spanY, screen, container, title, className, packageName, itemFlags);
        this.mPickerId = pickerId;
    }

    private void addAppwidget(SQLiteDatabase db, PackageManager packageManager, 
            AppWidgetHost appWidgetHost, long[] screenIds, Queue<EmptyPosition> emptyPositionQueue) {
            mValues.put("spanX", mSpanX);
            mValues.put("spanY", mSpanY);
            mValues.put("itemFlags", mItemFlags);

            LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(-1);
            info.pickerID = mPickerId;
            info.addSource = 1011;
            Intent intent = info.getExtraIntentParams();
            // Flag 1 is Intent.URI_INTENT_SCHEME, so the intent is stored as an intent: URI
            // string.
            mValues.put("intent", intent.toUri(1));

            long appWidgetId = LauncherProvider.DatabaseHelper.addAppWidget(db, mValues, mPackageName,
                    mClassName, packageManager, mSpanX, mSpanY, Application.getInstance(),
                    appWidgetHost, null);
            // The widget could not be added: its cells stay free
            if (appWidgetId < 0) {
                // A 2x1 widget at (1,3) queues (1,3) and (2,3); mScreen is an index into
                // screenIds, which turns it into the real screen id.
                for (int x = mCellX; x < mCellX + mSpanX; x++) {
                    for (int y = mCellY; y < mCellY + mSpanY; y++) {
                        emptyPositionQueue.add(new EmptyPosition(x, y, screenIds[(int) mScreen]));
                    }
                }
            }
    }

    @Override
    public void parse(UpgradeLayoutContext context) {
        // super.parse creates mValues, so it has to run before addAppwidget writes into it.
        super.parse(context);
        addAppwidget(context.mDb, context.mPackageManager, context.mAppwidgetHost, context.mScreenIds, context.emptyPositionQueue);
    }
}
