/*
 * Merges a new default layout into an existing launcher database. mergeLayoutData inserts two
 * screens at the front, deletes certain clock, weather, music and health widgets, and collects the
 * phone dialer icon rows so later steps leave them alone. It then runs every node from
 * UpgradeLayoutItemFactory against one shared context, records the first new screen as default and
 * sets the alignment flag before the helper updates the real screens. The new screen ids and the
 * alignment flag are static, so other classes can read them after the merge.
 */
package com.miui.home.launcher.upgradelayout;

import android.appwidget.AppWidgetHost;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.LauncherProvider;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import miui.os.Build;

public class UpgradeLayoutController {
    private static String TAG = "UpgradeLayoutController";
    /**
     * Filled by insertTwoScreen with the first and second new screen ids; the same array is handed
     * to the context, and nodes index into it.
     */
    private static long[] mScreenIds = new long[2];
    private static Boolean alignScreen = false;
    /**
     * These values carry their own single quotes because they are concatenated straight into SQL.
     */
    private static String ClOCK_PRODUCT_ID_ON_FOLD = "'b9884f60-2597-4e66-b94e-cffe97be3b69'";
    private static String CLOCK_PRODUCT_ID = "'d7b7cf12-29ab-4cd6-afe5-f006d5112d48'";
    private static String WEATHER_PRODUCT_ID = "'b8006e83-c497-4642-9815-f674b82842b0'";
    private static String MUSIC_APPWIDGET_PROVIDER = "'com.miui.player/com.miui.player.widget.MiuiHomeCapsuleWidget'";
    private static String HEALTH_APPWIDGET_PROVIDER_2_1 = "'com.mi.health/com.mi.health.exercise.widget.StepRingWidgetProvider_2_1'";

    /**
     * Returns ids of contacts rows outside container -101 whose intent launches the dialer class;
     * they become the reserved list UpgradeFavoriteInfo excludes from its delete and update. A row
     * whose intent fails to parse or has no component is logged and not added.
     */
    private List<Long> getTelephoneIconIds(SQLiteDatabase db) {
        List<Long> telephoneIconIds = new ArrayList<Long>();
        Cursor cursor = db.query("favorites", null, "iconPackage = ? and container <> ?", new String[]{"com.android.contacts", String.valueOf(-101)}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            String intentUri = cursor.getString(cursor.getColumnIndex("intent"));
            Intent intent = null;
            try {
                intent = Intent.parseUri(intentUri, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            String className = null;
            if (intent != null && intent.getComponent() != null) {
                className = intent.getComponent().getClassName();
            } else {
                printCursorInfo(cursor, intentUri);
            }

            if ("com.android.contacts.activities.TwelveKeyDialer".equals(className)) {
                telephoneIconIds.add(cursor.getLong(cursor.getColumnIndex("_id")));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return telephoneIconIds;
    }

    private void insertTwoScreen(SQLiteDatabase db) {
        // The loop reads _id from column 0 and screenOrder from column 2, so it depends on the
        // column order of the screens table.
        Cursor cursor = db.query("screens", null, null, null, null, null, "screenOrder DESC");
        try {
            // Shift existing screens back by two to make room for the new ones at the front
            ContentValues values = new ContentValues();
            while (cursor != null && cursor.moveToNext()) {
                values.clear();
                // Orders 0, 1, 2 become 2, 3, 4, leaving 0 and 1 free for the two inserted
                // screens.
                values.put("screenOrder", cursor.getInt(2) + 2);
                db.update("screens", values, "_id = ?",
                        new String[] {String.valueOf(cursor.getLong(0))});
            }
            for (int i = 0; i < 2; i++) {
                values.clear();
                values.put("screenOrder", i);
                values.put("screenType", 0);
                // The inserted row ids are what nodes later use as real screen ids.
                mScreenIds[i] = LauncherProvider.safelyInsertDatabase(
                        db, "screens", null,  values);
            }
        } catch (Exception e) {
            // Failures are only logged; any mScreenIds slot not yet written keeps its earlier
            // value.
            Log.d(TAG, "insert screen error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void fixUpgradeLayoutDataInDb(SQLiteDatabase db) {
        db.execSQL("delete from favorites where product_id = " + CLOCK_PRODUCT_ID);
        db.execSQL("delete from favorites where appWidgetProvider = " + MUSIC_APPWIDGET_PROVIDER);
        db.execSQL("delete from favorites where appWidgetProvider = " + HEALTH_APPWIDGET_PROVIDER_2_1);
    }

    private void removeClockAndWeatherWidget(SQLiteDatabase db) {
        db.execSQL("delete from favorites where product_id = " + ClOCK_PRODUCT_ID_ON_FOLD);
        // Which widget id is removed depends on the device name.
        if (Build.DEVICE.equalsIgnoreCase("ares")) {
            db.execSQL("delete from favorites where appWidgetId = 8 AND itemType =5");
        } else {
            db.execSQL("delete from favorites where appWidgetId = 6 AND itemType =5");
        }
        db.execSQL("delete from favorites where product_id = " + WEATHER_PRODUCT_ID);
    }

    public static long getSecondScreenId() {
        // Holds 0 until insertTwoScreen has stored an id.
        return mScreenIds[1];
    }

    public static boolean isNeedAlignScreen() {
        return alignScreen;
    }

    public static void setAlignScreen(boolean needAlignScreen) {
        alignScreen = needAlignScreen;
    }

    /**
     * Debug log for a favorites row whose intent did not yield a component.
     */
    private void printCursorInfo(Cursor cursor, String intentUri) {
        Log.d(TAG, "intentUri "+intentUri +
                "\nmTitle "+cursor.getString(cursor.getColumnIndex("title")) +
                "\ncellX "+cursor.getInt(cursor.getColumnIndex("cellX")) +
                "\ncellY "+cursor.getInt(cursor.getColumnIndex("cellY")) +
                "\ncontainerId "+cursor.getLong(cursor.getColumnIndex("container")) +
                "\nscreenId "+cursor.getLong(cursor.getColumnIndex("screen")) +
                "\nitemType "+cursor.getLong(cursor.getColumnIndex("itemType")));
    }

    /**
     * Steps run in a fixed order: screens first, so the context gets filled screen ids; the
     * deletions before collecting dialer ids, so only surviving rows are reserved.
     */
    public void mergeLayoutData(SQLiteDatabase db, Context context, AppWidgetHost appwidgetHost) {
        UpgradeLayoutHelper upgradeLayoutHelper = new UpgradeLayoutHelper();
        UpgradeLayoutNode upgradeLayoutNode;
        Log.d(TAG, "merge layout data");
        insertTwoScreen(db);
        fixUpgradeLayoutDataInDb(db);
        removeClockAndWeatherWidget(db);
        List<Long> telephoneIconIds = getTelephoneIconIds(db);
        UpgradeLayoutContext upgradeLayoutContext = new UpgradeLayoutContext(db, context, appwidgetHost, mScreenIds, telephoneIconIds);
        // parse sits in the loop's update clause, so each node is fetched in the body and parsed
        // right after, in the factory's order.
        for (Iterator<? extends UpgradeLayoutNode> iterator = UpgradeLayoutItemFactory.getLayoutItemInfos().iterator(); iterator.hasNext(); upgradeLayoutNode.parse(upgradeLayoutContext)) {
            upgradeLayoutNode = iterator.next();
        }
        // 0 means no screen id was stored, so the saved default screen is left unchanged.
        if (mScreenIds[0] != 0L) {
            DeviceConfig.saveCurrentDefaultScreenId(mScreenIds[0]);
        }
        alignScreen = true;
        upgradeLayoutHelper.updateRealScreen(db);
    }
}
