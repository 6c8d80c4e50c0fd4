/*
 * Implements the assistant widget queries for the CN personal assistant package. All of its
 * answers are constant except whether the CTA was agreed to, which is read from a secure setting
 * on every call.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

public class AssistantWidgetCompatCN implements AssistantWidget {
    @Override // com.miui.home.launcher.AssistantWidget
    public int getPriorityStrategy(Context context) {
        // Always 0 here, regardless of context.
        return 0;
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public boolean isAssistantCTAAgree(Context context) {
        boolean z = false;
        // A missing key reads as 1, so agreement is reported only when a stored value other than 1
        // exists; for example, a stored 0 gives true.
        if (Settings.Secure.getInt(context.getContentResolver(), "com.miui.personalassistant.preferences.key_cta_welcome", 1) != 1) {
            z = true;
        }
        return z;
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public boolean isSupportMIUIWidget(Context context) {
        return true;
    }

    /**
     * Left empty, so version changes to any package have no effect here.
     */
    @Override // com.miui.home.launcher.AssistantWidget
    public void checkAssistantVersion(String packageName) {
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public ComponentName getPickerDetailActivity() {
        return new ComponentName("com.miui.personalassistant", "com.miui.personalassistant.picker.business.detail.PickerDetailActivity");
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public ComponentName getPickerHomeActivity() {
        return new ComponentName("com.miui.personalassistant", "com.miui.personalassistant.picker.business.home.pages.PickerHomeActivity");
    }

    @Override // com.miui.home.launcher.AssistantWidget
    public String getPkgName() {
        return "com.miui.personalassistant";
    }
}
