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
    public int originWidgetId = -1;
    public boolean showWidgetNumberWarningToast;
    public String warningToastForWidgetNumber;
    public boolean showWidgetAddedToast;
    public String resultToastForWidgetAdd;
    public boolean canDragFromHomeToPA = true;
    public String extension;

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

    public String getUniqueTag() {
        return String.valueOf(this.id);
    }

    public String printDetail() {
        return "id = " + this.id + ", itemType = " + this.itemType + ", screen = " + this.screenId + ", cell = " + this.cellX + "," + this.cellY
                + ", span = " + this.spanX + "x" + this.spanY;
    }
}
