/*
 * Database record of one placed app widget. It extends the shared widget info with the widget id
 * and the provider component, reads them from a favorites cursor row and writes them back into
 * content values, with the provider stored as a flattened string. The constructors, load and
 * setProvider all derive packageName from the provider, so the two stay in step and are null
 * together.
 */
package com.miui.home.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;

public class LauncherAppWidgetInfo extends MIUIWidgetBasicInfo {
    public int appWidgetId;
    public ComponentName providerName;
    public AppWidgetHostView hostView;

    /**
     * Sets only the type and the id. The provider, package and spans stay unset until load,
     * setProvider or the two-argument constructor fills them.
     */
    public LauncherAppWidgetInfo(int appWidgetId) {
        this.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
    }

    /**
     * Copies the spans the provider info already computed. The provider info's component must be
     * set, or reading its package throws.
     */
    public LauncherAppWidgetInfo(int appWidgetId, LauncherAppWidgetProviderInfo providerInfo) {
        this(appWidgetId);
        this.providerName = providerInfo.providerInfo.provider;
        this.packageName = this.providerName.getPackageName();
        this.spanX = providerInfo.spanX;
        this.spanY = providerInfo.spanY;
        this.isMIUIWidget = providerInfo.isMIUIWidget;
    }

    public int getAppWidgetId() {
        return this.appWidgetId;
    }

    public ComponentName getProvider() {
        return this.providerName;
    }

    @Override
    public void load(Cursor cursor) {
        // The super call runs first, so the base columns are read before the widget columns. A
        // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
        super.load(cursor);
        this.appWidgetId = cursor.getInt(cursor.getColumnIndexOrThrow("appWidgetId"));
        String provider = cursor.getString(cursor.getColumnIndexOrThrow("appWidgetProvider"));
        // A null column, or a string that cannot be unflattened, leaves both the provider and the
        // package null.
        this.providerName = provider == null ? null : ComponentName.unflattenFromString(provider);
        this.packageName = this.providerName == null ? null : this.providerName.getPackageName();
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", this.appWidgetId);
        // A null provider is written as a null column, and load reads that back as no provider.
        values.put("appWidgetProvider", this.providerName == null ? null : this.providerName.flattenToString());
    }

    public android.os.Bundle widgetExtras;
    public String downloadAppInfo;

    public void setProvider(ComponentName provider) {
        this.providerName = provider;
        this.packageName = provider == null ? null : provider.getPackageName();
    }

    // the same keys MaMlWidgetInfo writes
    public android.content.Intent getExtraIntentParams() {
        // A new, otherwise empty intent is returned on every call, so callers may add to it
        // freely.
        android.content.Intent data = new android.content.Intent();
        data.putExtra("pickerID", this.pickerID);
        data.putExtra("source", this.addSource);
        return data;
    }

    // the provider's app, which the assistant installs for a widget whose app is missing
    public String packageName;
}
