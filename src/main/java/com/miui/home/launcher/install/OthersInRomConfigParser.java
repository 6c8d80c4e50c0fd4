/*
 * Builds a workspace layout parser from XML resources published by another installed package,
 * which is found through a content provider query. The three-argument get tries the "mishow"
 * provider first and falls back to the default provider when that attempt returns null. The
 * four-argument get picks the provider URI and passes the grid size and hotseat count as selection
 * arguments. It then reads packageName and layoutName from the first row and resolves each
 * comma-separated layout name to an xml resource id in that package. Any failure along the way
 * returns null, and the cursor is closed whenever the query returned one.
 */
package com.miui.home.launcher.install;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.allapps.LauncherModeController;

import java.util.ArrayList;
import java.util.List;

public class OthersInRomConfigParser extends AutoInstallsLayout {
    /**
     * Private, so instances come only from get, after the layout ids have been resolved and
     * checked; get always passes the root tag "workspace".
     */
    private OthersInRomConfigParser(Context context, AppWidgetHost appWidgetHost, Resources res, List<Integer> layoutIds, String rootTag) {
        super(context, appWidgetHost, res, layoutIds, rootTag);
    }

    /**
     * Returns null only when both the mishow lookup and the default lookup fail. In elderly mode,
     * for example, each attempt returns null at once.
     */
    public static OthersInRomConfigParser get(Context context, AppWidgetHost appWidgetHost, LauncherMode mode) {
        Log.d("OthersInRomConfigParser", "read layout from mishow");
        OthersInRomConfigParser parser = get(context, appWidgetHost, mode, true);
        if (parser != null) {
            return parser;
        } else {
            Log.d("OthersInRomConfigParser", "read layout from defalut");
            return get(context, appWidgetHost, mode, false);
        }
    }

    public static OthersInRomConfigParser get(Context context, AppWidgetHost appWidgetHost, LauncherMode mode, boolean readFromMishow) {
        Cursor cursor = null;
        try {
            if (LauncherModeController.isElderlyManMode(mode)) {
                Log.d("OthersInRomConfigParser", "not support elderly mode layout");
                return null;
            }

            int cellCountX = DeviceConfig.getCellCountX();
            int cellCountY = DeviceConfig.getCellCountY();
            int hotsetCount = DeviceConfig.getHotseatMaxCount();

            // The mishow provider is queried with its own grid size taken from resources instead
            // of the device's grid size, while the hotseat count is always the device's.
            int mishowCellCountX = context.getResources().getInteger(R.integer.mihome_cell_count_x);
            int mishowCellCountY = context.getResources().getInteger(R.integer.mihome_cell_count_y);
            String Content_Default = context.getString(R.string.others_layout_content_default);
            Uri mConfigUri;
            Uri.Builder builder = new Uri.Builder();
            if (readFromMishow) {
                String Content_Mishow = context.getString(R.string.mihome_layout_content);
                builder.scheme("content").authority("com.xiaomi.mihomemanager.layoutprovider").path(Content_Mishow);
                cellCountX = mishowCellCountX;
                cellCountY = mishowCellCountY;
            } else {
                builder.scheme("content").authority("com.mi.globallayout.provider").path(Content_Default);
            }
            mConfigUri = builder.build();
            String cellCountXString = cellCountX + "";
            String cellCountYString = cellCountY + "";
            String hotseatCountString = hotsetCount + "";
            // Projection and selection are null, so the provider receives only the selection
            // arguments, as strings, in the order cellX, cellY, hotseat count.
            cursor = context.getContentResolver().query(mConfigUri, null, null, new String[]{cellCountXString, cellCountYString, hotseatCountString}, null);
            // Only the first row is read; a null cursor or an empty result returns null.
            if (cursor != null && cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                String layoutName = cursor.getString(cursor.getColumnIndex("layoutName"));
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(layoutName)) {
                    // Throws when the package is not installed, and the catch below turns that
                    // into null.
                    Resources res = context.getPackageManager().getResourcesForApplication(packageName);
                    // For example, "a,b" resolves to two ids. If either name has no xml resource
                    // in the package, the whole result is null rather than a partial list.
                    String[] splitStr = layoutName.split(",");
                    ArrayList<Integer> layoutIds = new ArrayList<>();
                    for (String layoutId : splitStr) {
                        int xmlId = res.getIdentifier(layoutId, "xml", packageName);
                        if (xmlId > 0) {
                            layoutIds.add(xmlId);
                            Log.d("OthersInRomConfigParser", "get remote config:" + packageName + "," + layoutId);
                        } else {
                            Log.d("OthersInRomConfigParser", "get xml error:" + packageName + "," + layoutId);
                            return null;
                        }
                    }
                    // A layoutName made only of commas, such as ",", splits into no names and ends
                    // here.
                    if (layoutIds.isEmpty()) {
                        Log.d("OthersInRomConfigParser", "get xml error: layoutIds is empty");
                        return null;
                    }
                    return new OthersInRomConfigParser(context, appWidgetHost, res, layoutIds, "workspace");
                } else {
                    Log.d("OthersInRomConfigParser", "get error info:" + packageName + "," + layoutName);
                    return null;
                }
            } else {
                Log.d("OthersInRomConfigParser", "get error cursor");
                return null;
            }
        } catch (Exception e) {
            Log.d("OthersInRomConfigParser", "get remote config error");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
