/*
 * Describes one MaML widget on the home screen and moves its state between a database cursor,
 * ContentValues and Intent extras. load reads the stored row and derives the type from the loaded
 * spans. It then maps those spans to the current grid with calculateSpan and reads the widget's
 * local resource package through loadRes for title, editability, category, theme and permission
 * data. The requested spans stay in configSpanX/configSpanY and are written back by onAddSpan,
 * while spanX/spanY follow the device grid. getExtraIntentParams and parsePendingWidgetParams
 * share one set of extra keys, so each can rebuild what the other wrote.
 */
package com.miui.home.launcher.maml;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.text.TextUtils;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.MIUIWidgetBasicInfo;
import com.miui.home.launcher.WidgetBackgroundPermissionInfo;
import com.miui.home.launcher.widget.MIUIWidgetCompat;
import com.miui.home.library.compat.LauncherAppsCompat;
import com.miui.maml.widget.edit.MamlResource;
import com.miui.maml.widget.edit.MamlWidget;
import com.miui.maml.widget.edit.MamlutilKt;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class MaMlWidgetInfo extends MIUIWidgetBasicInfo {
    private boolean autoTheme;
    /**
     * Span as requested, before calculateSpan maps it to the device grid; loadRes looks up
     * resources with it and onAddSpan persists it.
     */
    public int configSpanX;
    public int configSpanY;
    public String configPath;
    public String customEditUri;
    public int flag;
    public int gadgetId;
    public WidgetBackgroundPermissionInfo permissionInfo;
    public long priceInCent;
    public String productId;
    public String resPath;
    public String type;
    private String widgetCategory;
    public String maMlTag;
    public String maMlTagCategory;
    public long mtzSizeInKb;
    public String maMlDownloadUrl;
    /**
     * Attached view, if any; onUpgrade forwards to it only when this is non-null.
     */
    public MaMlWidgetView hostView = null;
    public int versionCode;
    public String appPackage;

    public MaMlWidgetInfo() {
        itemType = 19;
    }

    public MaMlWidgetInfo(int spanX, int spanY) {
        this();
        this.spanX = spanX;
        this.spanY = spanY;
        calculateSpan();
    }

    /**
     * Copies the current spans into the config spans first, so the requested sizes survive. When
     * the grid has fewer columns than its minimum, the spans are left unchanged; otherwise each
     * one is rebuilt from a pixel size, for example configSpanX 2 becomes getWidgetSpanX(2 *
     * default cell width).
     */
    private void calculateSpan() {
        configSpanX = spanX;
        configSpanY = spanY;
        if (DeviceConfig.getCellCountX() < DeviceConfig.getCellCountXMin(Application.getInstance())) {
            return;
        }
        spanX = DeviceConfig.getWidgetSpanX(DeviceConfig.getWidgetCellDefaultWidth() * configSpanX);
        spanY = DeviceConfig.getWidgetSpanY(DeviceConfig.getWidgetCellDefaultHeight() * configSpanY);
    }

    /**
     * Prefers the versioned resource directory and switches to the legacy one only if the
     * versioned one is missing and the legacy one exists. Only the first match is used, and with
     * no match every field keeps its value. productId, versionCode and the config spans must be
     * set before this call.
     */
    private void loadRes(Context context) {
        String dirPath = MIUIWidgetCompat.getMaMlDir(productId, versionCode).getAbsolutePath();
        if (!new File(dirPath).exists()) {
            File oldDir = MIUIWidgetCompat.getLegacyResDir(context, productId);
            if (oldDir.exists()) {
                dirPath = oldDir.getAbsolutePath();
            }
        }
        List<MamlWidget> mamlList = MamlutilKt.findLocalMamlInfo(context, dirPath, productId, configSpanX, configSpanY);
        if (!mamlList.isEmpty()) {
            MamlWidget maml = mamlList.get(0);
            isEditable = maml.getEditable();
            customEditUri = maml.getCustomEditLink();
            MamlResource res = maml.getInfo();
            if (res != null) {
                // A key such as en_US selects a localized title; when the key is absent, the
                // default title is used.
                String lang = String.format("%s_%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
                setTitle(res.getTitleMap().getOrDefault(lang, res.getTitle()));
                widgetCategory = res.getWidgetCategory();
                autoTheme = res.getAutoTheme();
                permissionInfo = WidgetBackgroundPermissionInfo.create(res);
            }
        }
    }

    /**
     * Tests bit 0 of flag: 3 gives true, 2 gives false.
     */
    public boolean supportAuth() {
        return (flag & 1) == 1;
    }

    /**
     * Each key here must match parsePendingWidgetParams, or that value is lost on the round trip.
     */
    public Intent getExtraIntentParams() {
        Intent data = new Intent();
        data.putExtra("pickerID", pickerID);
        data.putExtra("mamlTagCategory", maMlTagCategory);
        data.putExtra("appName", appName);
        data.putExtra("appPackage", appPackage);
        data.putExtra("source", addSource);
        data.putExtra("ver", appVersion);
        data.putExtra("verName", appVersionName);
        data.putExtra("mamlVer", versionCode);
        data.putExtra("status", status);
        data.putExtra("iconUri", appIconPreUrl);
        data.putExtra("uri", downloadUri);
        data.putExtra("mamlUri", maMlDownloadUrl);
        data.putExtra("mamlSize", mtzSizeInKb);
        data.putExtra("previewDark", previewUrlDark);
        data.putExtra("previewLight", previewUrlLight);
        data.putExtra("mamlFlag", flag);
        data.putExtra("mamlPriceCent", priceInCent);
        return data;
    }

    protected void parsePendingWidgetParams(Intent params) {
        pickerID = params.getStringExtra("pickerID");
        maMlTagCategory = params.getStringExtra("mamlTagCategory");
        appName = params.getStringExtra("appName");
        appPackage = params.getStringExtra("appPackage");
        addSource = params.getIntExtra("source", 0);
        // The version fields default to their current values rather than zero, so a missing extra
        // leaves them unchanged.
        appVersion = params.getIntExtra("ver", appVersion);
        appVersionName = params.getStringExtra("verName");
        versionCode = params.getIntExtra("mamlVer", versionCode);
        status = params.getIntExtra("status", 0);
        appIconPreUrl = params.getStringExtra("iconUri");
        downloadUri = params.getStringExtra("uri");
        maMlDownloadUrl = params.getStringExtra("mamlUri");
        mtzSizeInKb = params.getLongExtra("mamlSize", 0);
        previewUrlDark = params.getStringExtra("previewDark");
        previewUrlLight = params.getStringExtra("previewLight");
        flag = params.getIntExtra("mamlFlag", 0);
        priceInCent = params.getLongExtra("mamlPriceCent", 0);
    }

    @Override
    public void load(Context context, Cursor c) {
        super.load(context, c);
        // The raw column indexes must stay in step with the table layout.
        gadgetId = c.getInt(9);
        resPath = c.getString(15);
        productId = c.getString(25);
        setTitle(c.getString(2));
        maMlTag = c.getString(22);
        // type is built from the spans as loaded, before calculateSpan changes them. calculateSpan
        // must run before loadRes, which needs the config spans.
        type = MIUIWidgetCompat.createMaMlType(spanX, spanY);
        calculateSpan();
        refreshAppNameFromPackageManager(context);
        loadRes(context);
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        values.put("appWidgetId", Integer.valueOf(gadgetId));
        values.put("uri", resPath);
        values.put("product_id", productId);
        values.put("label", maMlTag);
        CharSequence title = getTitle();
        // When there is no title, the title column is left out.
        if (title != null) {
            values.put("title", title.toString());
        }
    }

    /**
     * Writes the requested spans, not the grid-adjusted ones, so a later load maps them to the
     * grid again through calculateSpan.
     */
    public void onAddSpan(ContentValues values) {
        values.put("spanX", Integer.valueOf(configSpanX));
        values.put("spanY", Integer.valueOf(configSpanY));
    }

    @Override
    public String printDetail() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.printDetail());
        sb.append(", productId = ");
        sb.append(productId);
        sb.append(", title = ");
        sb.append(title);
        sb.append(", version = ");
        sb.append(versionCode);
        sb.append(", flag = ");
        sb.append(flag);
        return sb.toString();
    }

    public void refreshAppNameFromPackageManager(Context context) {
        ApplicationInfo appInfo;
        // appName is replaced only when a package is set and the lookup finds it for this user;
        // otherwise the earlier name stays.
        if (!TextUtils.isEmpty(appPackage) && (appInfo = LauncherAppsCompat.getInstance(context).getApplicationInfo(appPackage, 0, user)) != null) {
            appName = appInfo.loadLabel(context.getPackageManager()).toString();
        }
    }

    @Override
    public String getUniqueTag() {
        // Returns an empty string when either part is missing, and type is set in load, so an item
        // that was never loaded gives an empty tag. For example, product p1 at version 3 gives
        // p1_3_ followed by the type.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(type)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(productId);
        sb.append("_");
        sb.append(versionCode);
        sb.append("_");
        sb.append(type);
        return sb.toString();
    }

    public String getProductId() {
        return productId;
    }

    public boolean supportTheme() {
        return autoTheme;
    }

    public String getWidgetCategory() {
        return widgetCategory;
    }
    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        super.onUpgrade(oldVersion, newVersion);
        // Passes resPath to the view only when one is attached.
        if (this.hostView != null) {
            this.hostView.onUpgrade(oldVersion, newVersion, this.resPath);
        }
    }
}
