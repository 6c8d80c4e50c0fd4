/*
 * Placeholder widget host that shows a loading layout in place of a real widget and ignores size
 * updates.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.os.Bundle;
import android.util.SizeF;
import android.view.LayoutInflater;
import android.view.View;
import com.miui.home.R;

import java.util.List;

public class PendingLoadWidgetHostView extends LauncherAppWidgetHostView {
    private View mDefaultView;

    public PendingLoadWidgetHostView(Context context, Launcher launcher) {
        super(context, launcher);
        // Passing null makes the host fall back to getDefaultView, which is the loading layout.
        updateAppWidget(null);
    }

    protected View getDefaultView() {
        // Inflated once and reused, using this host for layout params without attaching it here.
        if (this.mDefaultView == null) {
            this.mDefaultView = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_loading_widget, this, false);
        }
        return this.mDefaultView;
    }

    /**
     * Both overrides are empty, so size options never reach a widget provider from this view.
     */
    @Override
    public void updateAppWidgetSize(Bundle newOptions, int minWidth, int minHeight, int maxWidth, int maxHeight) {
    }

    @Override
    public void updateAppWidgetSize(Bundle newOptions, List<SizeF> sizes) {
    }
}
