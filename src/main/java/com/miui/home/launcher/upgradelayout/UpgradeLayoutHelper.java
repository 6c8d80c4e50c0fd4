/*
 * One SQL step of the layout upgrade, run on the launcher database passed in.
 */
package com.miui.home.launcher.upgradelayout;

import android.database.sqlite.SQLiteDatabase;

public class UpgradeLayoutHelper {

    // the workspace places desktop items by screen index, so each screen id becomes its order
    public void updateRealScreen(SQLiteDatabase db) {
        // The IN filter leaves rows that match no screens row untouched; without it the subquery
        // would set their screen to null.
        db.execSQL("UPDATE favorites SET screen = (SELECT screenOrder FROM screens WHERE screens._id = favorites.screen)"
                + " WHERE container = -100 AND screen IN (SELECT _id FROM screens)");
    }
}
