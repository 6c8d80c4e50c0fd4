/*
 * Extends ItemInfo with the fields a widget item carries beyond its cell: picker and tracking
 * data, the source app's name, version and download details, preview URLs, toast flags and texts,
 * a transition bitmap, movement data, and the refresh settings read from the provider's meta-data.
 * The Context-taking load and onAddToDatabase overloads pass straight to ItemInfo's versions, and
 * setLabel passes to setTitle. initMiuiAttribute fills the refresh fields, which
 * needRefreshWhenExposure and getMIUIWidgetRefreshMinInterval then read.
 * obtainMIUIWidgetUpdateIntent builds the update broadcast for the provider.
 */
package com.miui.home.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

public class MIUIWidgetBasicInfo extends ItemInfo {
    public boolean isMIUIWidget;

    public static class WidgetMovement {
        public int direction;
        public int paWidgetId;
    }

    public boolean isEditable;
    public String pickerID;
    public String pickerTrackId;
    public int pickerTipSource;
    public String appName;
    public int addSource;
    public int defaultSource;
    public int appVersion;
    public String appVersionName;
    public int status;
    public String appIconPreUrl;
    public String downloadUri;
    public String previewUrlDark;
    public String previewUrlLight;
    public Bitmap transitionBitmap;
    public WidgetMovement movement;
    /**
     * -1 until a value is set.
     */
    public int originWidgetId = -1;
    public boolean showWidgetNumberWarningToast;
    public String warningToastForWidgetNumber;
    public boolean showWidgetAddedToast;
    public String resultToastForWidgetAdd;
    public boolean canDragFromHomeToPA = true;
    public String extension;

    /**
     * The context is not needed; the row is read by ItemInfo's load.
     */
    public void load(Context context, Cursor c) {
        load(c);
    }

    public void onAddToDatabase(Context context, ContentValues values) {
        onAddToDatabase(values);
    }

    public void setLabel(String label) {
        setTitle(label);
    }

    public void setDefaultSource(int source) {
        this.defaultSource = source;
    }

    // the preview taken of the old version no longer shows the widget
    public void onUpgrade(int oldVersion, int newVersion) {
        this.transitionBitmap = null;
    }

    /**
     * The row id as text, so two items share a tag only if they share an id.
     */
    public String getUniqueTag() {
        return String.valueOf(this.id);
    }

    public String printDetail() {
        return "id = " + this.id + ", itemType = " + this.itemType + ", screen = " + this.screenId + ", cell = " + this.cellX + "," + this.cellY
                + ", span = " + this.spanX + "x" + this.spanY;
    }

    public String miuiWidgetRefresh;
    public int miuiWidgetRefreshMinInterval;

    /**
     * Returns an empty string, not null, when no title is set.
     */
    public String getLable() {
        return this.title == null ? "" : this.title.toString();
    }

    // reads the vendor widget flags from the provider's receiver meta-data
    public void initMiuiAttribute(android.content.ComponentName provider) {
        // Without meta-data the widget counts as not a MIUI widget, with an empty refresh string
        // and a 0 interval, so earlier values are always overwritten.
        com.miui.home.launcher.widget.AppWidgetProviderMeta meta = MIUIWidgetUtil.parseMetaInfoFromAppWidgetProvider(Application.getInstance(), provider);
        this.isMIUIWidget = meta != null && meta.isMiuiWidget;
        this.miuiWidgetRefresh = meta == null ? "" : meta.miuiWidgetRefresh;
        this.miuiWidgetRefreshMinInterval = meta == null ? 0 : meta.miuiWidgetRefreshMinInterval;
    }

    public boolean needRefreshWhenExposure() {
        // A plain substring test: any refresh value containing "exposure" matches, and a null
        // value gives false.
        return this.miuiWidgetRefresh != null && this.miuiWidgetRefresh.contains("exposure");
    }

    public long getMIUIWidgetRefreshMinInterval() {
        return this.miuiWidgetRefreshMinInterval;
    }

    // the provider's own update broadcast for the given ids
    public android.content.Intent obtainMIUIWidgetUpdateIntent(int[] appWidgetIds, android.content.ComponentName provider) {
        // With no provider there is nothing to address, so null is returned. Otherwise the intent
        // is explicit, so only that provider receives it, and the ids are passed as given.
        if (provider == null) {
            return null;
        }
        android.content.Intent intent = new android.content.Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(provider);
        intent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        return intent;
    }
}
