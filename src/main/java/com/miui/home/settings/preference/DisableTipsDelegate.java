/*
 * Shows a short toast for a stored string resource when a disabled setting is tapped; resource id
 * 0 means no tip is shown.
 */
package com.miui.home.settings.preference;

import android.widget.Toast;

import com.miui.home.launcher.Application;

public class DisableTipsDelegate implements DisableTips {
    private int mDisableTipsResId;

    public void setDisableTips(int resId) {
        this.mDisableTipsResId = resId;
    }

    @Override
    public void showDisableTips() {
        if (this.mDisableTipsResId != 0) {
            // The application context is used, so the toast works without an activity.
            Toast.makeText(Application.getInstance(), this.mDisableTipsResId, Toast.LENGTH_SHORT).show();
        }
    }
}
