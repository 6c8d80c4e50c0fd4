/*
 * Lazily created process-wide singleton for widget settings; getInstance is synchronized, so
 * concurrent first calls still create one instance, and the Wi-Fi-only flag is read from
 * preferences on every call, defaulting to false when unset.
 */
package com.miui.home.launcher.widget;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.PreferenceUtils;

public class WidgetSettingHelper {
    private static final String KEY_MAML_DOWNLOAD_ONLY_WIFI = "pref_key_maml_download_only_wifi";
    private static WidgetSettingHelper sInstance;

    public static synchronized WidgetSettingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WidgetSettingHelper();
        }
        return sInstance;
    }

    public boolean isMamlDownloadOnlyWifi() {
        return PreferenceUtils.getBoolean(Application.getInstance(), KEY_MAML_DOWNLOAD_ONLY_WIFI, false);
    }
}
