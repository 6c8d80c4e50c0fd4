/*
 * Loads default-layout resources into the favorites database, one layout id at a time. Each layout
 * gets its own DefaultContext over the database and resources, and its first token must equal the
 * root tag before a FavoritesNode parses the rest. A layout that fails that check is logged and
 * skipped, and the others still load.
 */
package com.miui.home.launcher.install;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miui.home.launcher.defaultlayout.DefaultContext;
import com.miui.home.launcher.defaultlayout.FavoritesNode;

import java.util.List;

public class AutoInstallsLayout {
    private static final String TAG = "AutoInstallsLayout";
    private final Context mContext;
    private final AppWidgetHost mAppWidgetHost;
    private final Resources mSourceRes;
    private final List<Integer> mLayoutIds;
    private final String mRootTag;

    public AutoInstallsLayout(Context context, AppWidgetHost appWidgetHost, Resources res, List<Integer> layoutIds, String rootTag) {
        this.mContext = context;
        this.mAppWidgetHost = appWidgetHost;
        this.mSourceRes = res;
        this.mLayoutIds = layoutIds;
        this.mRootTag = rootTag;
    }

    public int loadLayout(SQLiteDatabase db) {
        int count = 0;
        for (int layoutId : this.mLayoutIds) {
            DefaultContext context = new DefaultContext(db, this.mSourceRes, layoutId, this.mContext, this.mAppWidgetHost);
            if (!this.mRootTag.equals(context.nextToken())) {
                Log.e(TAG, "layout " + layoutId + " does not start with " + this.mRootTag);
                continue;
            }
            new FavoritesNode().parse(context);
            count++;
        }
        // Counts only layouts that passed the root-tag check, so 0 means none were parsed.
        return count;
    }
}
