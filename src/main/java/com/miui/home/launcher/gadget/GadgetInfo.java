/*
 * A launcher item typed as a gadget that carries one extra integer id; load reads it from the
 * "appWidgetId" column after the base fields, and onAddToDatabase writes it back under the same
 * column name.
 */
package com.miui.home.launcher.gadget;

import android.content.ContentValues;
import android.database.Cursor;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.LauncherSettings;

public class GadgetInfo extends ItemInfo {
    /**
     * Stays -1 until load fills it from a cursor row.
     */
    private int mGadgetId = -1;

    public GadgetInfo() {
        this.itemType = LauncherSettings.Favorites.ITEM_TYPE_GADGET;
    }

    public int getGadgetId() {
        return this.mGadgetId;
    }

    @Override
    public void load(Cursor cursor) {
        super.load(cursor);
        this.mGadgetId = cursor.getInt(cursor.getColumnIndexOrThrow("appWidgetId"));
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", this.mGadgetId);
    }
}
