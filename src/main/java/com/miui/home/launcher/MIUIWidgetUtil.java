package com.miui.home.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri.Builder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.miui.home.R;

import com.miui.home.R;
import com.miui.home.launcher.widget.AppWidgetProviderMeta;

public class MIUIWidgetUtil {
    /**
     * Filled lazily by isMinusScreen2x1Enabled; null means the value has not been read yet.
     */
    private static Boolean IS_MINUS_SCREEN_2X1_ENABLED = null;
    private static Boolean IS_MIUI_WIDGET_SUPPORT = null;
    /**
     * Padding shared by every caller; resetCache forces it to be rebuilt on the next call.
     */
    private static Rect sLauncherIconContentPaddingRect = null;

    /**
     * Returns null for a null context or component, for a receiver that is not found (which is
     * logged), or for a receiver without meta-data.
     */
    private static Bundle getMetaData(Context context, ComponentName componentName) {
        if (!(context == null || componentName == null)) {
            try {
                // GET_META_DATA together with the direct-boot aware/unaware match flags
                ActivityInfo receiverInfo = context.getPackageManager().getReceiverInfo(componentName, 786560);
                return receiverInfo == null ? null : receiverInfo.metaData;
            } catch (NameNotFoundException e) {
                Log.e("MIUIWidgetUtil", "parseMetaInfoFromAppWidgetProvider", e);
            }
        }
        return null;
    }

    public static Rect getMiuiWidgetPadding(Context context) {
        // The same padding applies to all four sides, and the cached Rect itself is returned, so a
        // caller that changes it changes it for everyone.
        if (sLauncherIconContentPaddingRect == null) {
            Resources resources = context.getResources();
            // New-icon devices use the icon image view padding; other devices use the left app
            // widget padding dimension.
            int iconImageViewPadding = DeviceConfig.isNewIcons() ? DeviceConfig.getIconImageViewPadding() : resources.getDimensionPixelSize(R.dimen.app_widget_padding_left);
            sLauncherIconContentPaddingRect = new Rect(iconImageViewPadding, iconImageViewPadding, iconImageViewPadding, iconImageViewPadding);
        }
        return sLauncherIconContentPaddingRect;
    }

    public static boolean isMIUIWidget(Context context, ComponentName componentName) {
        Bundle metaData = getMetaData(context, componentName);
        if (metaData == null) {
            return false;
        }
        // An absent key counts as not a MIUI widget.
        return metaData.getBoolean("miuiWidget", false);
    }

    public static boolean isMIUIWidgetSupport() {
        return true;
    }

    public static boolean isMIUIWidgetTransitionAnimation(Context context, ComponentName componentName) {
        Bundle metaData = getMetaData(context, componentName);
        if (metaData == null) {
            return false;
        }
        // Unlike the miuiWidget flag, an absent key defaults to true, but missing meta-data still
        // gives false.
        return metaData.getBoolean("miuiWidgetTransitionAnimation", true);
    }

    public static boolean isMinusScreen2x1Enabled() {
        if (IS_MINUS_SCREEN_2X1_ENABLED == null) {
            IS_MINUS_SCREEN_2X1_ENABLED = DeviceConfig.isMinusScreen2x1Enabled(Application.getInstance());
        }
        return IS_MINUS_SCREEN_2X1_ENABLED.booleanValue();
    }

    public static AppWidgetProviderMeta parseMetaInfoFromAppWidgetProvider(Context context, ComponentName componentName) {
        Bundle metaData = getMetaData(context, componentName);
        if (metaData == null) {
            return null;
        }
        // Defaults when keys are missing: not a MIUI widget, an empty refresh string, a minimum
        // interval of 0, and auto-scale on.
        return new AppWidgetProviderMeta(metaData.getBoolean("miuiWidget", false), metaData.getString("miuiWidgetRefresh", ""), metaData.getInt("miuiWidgetRefreshMinInterval", 0), metaData.getBoolean("miuiAutoScale", true));
    }

    public static void resetCache() {
        sLauncherIconContentPaddingRect = null;
    }

    public static void resetMIUIWidgetSupport() {
        IS_MIUI_WIDGET_SUPPORT = null;
    }

    public static void resetMinusScreen2x1Enabled() {
        IS_MINUS_SCREEN_2X1_ENABLED = null;
    }

    /**
     * Returns false when any input is missing, when the provider is not a MIUI widget, or when no
     * activity handles the built intent; it returns true only after starting the activity.
     */
    public static boolean startWidgetDetailPage(Activity activity, AppWidgetProviderInfo appWidgetProviderInfo, Bundle bundle) {
        if (activity == null || appWidgetProviderInfo == null || appWidgetProviderInfo.provider == null || bundle == null || !isMIUIWidgetSupport()) {
            return false;
        }
        ComponentName componentName = appWidgetProviderInfo.provider;
        if (!isMIUIWidget(activity, componentName)) {
            return false;
        }
        String packageName = componentName.getPackageName();
        String widgetName = bundle.getString("widgetName", "");
        String implUniqueCode = bundle.getString("implUniqueCode", "");
        // Drops the "package/" prefix: with package com.example, the name com.example/Clock
        // becomes Clock. replace removes every occurrence, not just a leading one.
        if (!TextUtils.isEmpty(widgetName)) {
            StringBuilder sb = new StringBuilder();
            sb.append(packageName);
            sb.append("/");
            widgetName = widgetName.replace(sb.toString(), "");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, new Builder().scheme("widget").authority("picker").path("detail").appendQueryParameter("packageName", packageName).appendQueryParameter("widgetName", widgetName).appendQueryParameter("implUniqueCode", implUniqueCode).build());
        Bundle extraData = bundle.getBundle("widgetExtraData");
        if (extraData != null) {
            intent.putExtra("widgetExtraData", extraData);
        }
        // Checking resolution first keeps startActivity from throwing when nothing handles the
        // URI.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
