/*
 * Implements the assistant widget queries for the global minus screen package. The priority
 * strategy comes from a system setting on each call. Widget support and 2x1 enablement are read
 * from that package's manifest metadata and cached in two nullable fields. When that package
 * changes, checkAssistantVersion clears and recomputes both caches and then calls the
 * MIUIWidgetUtil resets.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class AssistantWidgetCompatGlobal implements AssistantWidget {
    /**
     * Null until the 2x1 flag has been read from metadata; after that it holds the read value.
     */
    private Boolean isMinusScreen2x1Enabled;
    /**
     * Null until the widget compat version has been checked; after that it holds whether that
     * version is at least 1.
     */
    private Boolean isSupportMIUIWidget;

    @Override // com.miui.home.launcher.AssistantWidget
    public int getPriorityStrategy(Context context) {
        int strategy = Settings.System.getInt(context.getContentResolver(), "com.mi.globalminusscreen.preferences.key_priority_strategy", 0);
        Log.i("AssistantWidget.Global", "vault strategy is " + strategy);
        // A missing key reads as 0, and a negative stored value is clamped to 0; for example, -2
        // returns 0 while 3 returns 3.
        return Math.max(strategy, 0);
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public boolean isAssistantCTAAgree(Context context) {
        return true;
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public boolean isSupportMIUIWidget(Context context) {
        // This check runs before the cache is read, so a null context or a missing new global
        // assistant returns false even when true is cached.
        if (context == null || !ApplicationConfig.isNewGlobalAssistantInstalled()) {
            return false;
        }
        if (this.isSupportMIUIWidget == null) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which is needed for info.metaData to
                // be filled in.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.mi.globalminusscreen", 128);
                // When there is no metadata, the field stays null, so the lookup is retried on the
                // next call and this call returns false.
                if (!(info == null || info.metaData == null)) {
                    // A missing key gives -1 and so false; a version of 1 or above counts as
                    // supported.
                    int version = info.metaData.getInt("miuiwidget.global.compat.version", -1);
                    Log.i("AssistantWidget.Global", "sIsSupportMIUIWidget version = " + version);
                    this.isSupportMIUIWidget = Boolean.valueOf(version >= 1);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Nothing is cached on this path, so a later install is still detected.
                return false;
            }
        }
        Boolean bool = this.isSupportMIUIWidget;
        if (bool == null || !bool.booleanValue()) {
            return false;
        }
        return true;
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public boolean isMinusScreen2x1Enabled(Context context) {
        if (context == null) {
            return false;
        }
        if (this.isMinusScreen2x1Enabled == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.mi.globalminusscreen", 128);
                if (!(info == null || info.metaData == null)) {
                    this.isMinusScreen2x1Enabled = Boolean.valueOf(info.metaData.getBoolean("widget_globalminusscreen_2x1_enabled", false));
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        Boolean bool = this.isMinusScreen2x1Enabled;
        if (bool == null || !bool.booleanValue()) {
            return false;
        }
        return true;
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public void checkAssistantVersion(String packageName) {
        if (TextUtils.equals(packageName, "com.mi.globalminusscreen")) {
            Log.i("AssistantWidget.Global", "checkAssistantVersion : app vault version may changed");
            this.isSupportMIUIWidget = null;
            // The field must be cleared first, or the call would just return the old cached value
            // instead of reading the new metadata.
            this.isSupportMIUIWidget = Boolean.valueOf(isSupportMIUIWidget(Application.getLauncherApplication()));
            this.isMinusScreen2x1Enabled = null;
            // As above, clearing first forces the 2x1 flag to be re-read; a failed read stores
            // false here.
            this.isMinusScreen2x1Enabled = Boolean.valueOf(isMinusScreen2x1Enabled(Application.getLauncherApplication()));
            // The MIUIWidgetUtil resets run only after both fields hold refreshed values.
            MIUIWidgetUtil.resetMIUIWidgetSupport();
            MIUIWidgetUtil.resetMinusScreen2x1Enabled();
        }
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public ComponentName getPickerDetailActivity() {
        return new ComponentName("com.mi.globalminusscreen", "com.mi.globalminusscreen.picker.business.detail.PickerDetailActivity");
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public ComponentName getPickerHomeActivity() {
        return new ComponentName("com.mi.globalminusscreen", "com.mi.globalminusscreen.picker.business.home.pages.PickerHomeActivity");
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public String getPkgName() {
        return "com.mi.globalminusscreen";
    }
}
