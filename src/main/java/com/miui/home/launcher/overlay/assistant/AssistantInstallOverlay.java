/*
 * Sends an "install_widget" request for a launcher widget to the overlay through LauncherClient.
 * requestInstall copies the caller's extras into a new bundle. It then adds the widget's layout,
 * download and app fields, plus keys specific to app widgets or MaML widgets, and invokes the
 * overlay. It returns 0 once the request is sent and -1 when it is skipped.
 */
package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.MIUIWidgetBasicInfo;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.launcher.overlay.client.LauncherClient;

public class AssistantInstallOverlay {

    LauncherClient mClient;

    AssistantInstallOverlay(LauncherClient client) {
        mClient = client;
    }

    public int requestInstall(ItemInfo itemInfo, boolean showWarnDialog, Bundle extras) {
        int requestStatus = -1;
        // Requests go only to an overlay server newer than version 4 and only for
        // MIUIWidgetBasicInfo items; anything else returns -1 without contacting the overlay.
        if (mClient.getServerVersion() > 4 && itemInfo instanceof MIUIWidgetBasicInfo) {
            Bundle bundle = new Bundle();
            // The caller's extras go in first, so any key set below replaces a key of the same
            // name from extras.
            bundle.putAll(extras);
            MIUIWidgetBasicInfo basicInfo = (MIUIWidgetBasicInfo) itemInfo;
            bundle.putString("picker_id",  basicInfo.pickerID);
            bundle.putInt("widget_cell_x", basicInfo.cellX);
            bundle.putInt("widget_cell_y", basicInfo.cellY);
            bundle.putInt("widget_span_x", basicInfo.spanX);
            bundle.putInt("widget_span_y", basicInfo.spanY);
            bundle.putInt("widget_status", basicInfo.status);
            bundle.putString("widget_download_uri",  basicInfo.downloadUri);
            bundle.putString("widget_app_name",  basicInfo.appName);
            bundle.putString("widget_app_icon_preview_url", basicInfo.appIconPreUrl);
            bundle.putString("widget_package_version_name", basicInfo.appVersionName);
            bundle.putString("component_item_info_expand", basicInfo.extension);
            // The title starts empty, stays empty for an app widget without a label, and becomes
            // null for item types other than app and MaML widgets, which also get no widget_type.
            String widgetTitle = "";
            if (basicInfo instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) basicInfo;
                bundle.putInt("widget_type", 1);
                bundle.putString("widget_app_package",  appWidgetInfo.packageName);
                bundle.putString("widget_download_app_info",  appWidgetInfo.downloadAppInfo);
                bundle.putParcelable("widget_component_name", appWidgetInfo.getProvider());
                if (appWidgetInfo.getLable() != null) {
                    widgetTitle = appWidgetInfo.getLable().toString();
                }
            } else if (basicInfo instanceof MaMlWidgetInfo) {
                MaMlWidgetInfo maMlWidgetInfo = (MaMlWidgetInfo) basicInfo;
                bundle.putString("widget_app_package",  maMlWidgetInfo.appPackage);
                widgetTitle = maMlWidgetInfo.getTitle() != null ? maMlWidgetInfo.getTitle().toString() : "";
                bundle.putInt("widget_type", 2);
                bundle.putInt("maml_version", maMlWidgetInfo.versionCode);
                bundle.putInt("widget_app_version", maMlWidgetInfo.appVersion);
                bundle.putString("maml_product_id", maMlWidgetInfo.productId);
                bundle.putBoolean("maml_editable", maMlWidgetInfo.isEditable);
                bundle.putString("maml_tag",  maMlWidgetInfo.maMlTag);
            } else {
                widgetTitle = null;
            }
            bundle.putString("widget_title",  widgetTitle);
            bundle.putBoolean("widget_app_is_show_warn_dialog",  showWarnDialog);
            bundle.putInt("add_source", basicInfo.addSource);
            // Nothing is read back from the overlay, so status 0 means the request was sent, not
            // that installation succeeded.
            mClient.invokeOverlay("install_widget", null, bundle);
            requestStatus = 0;
        }
        return requestStatus;
    }
}
