/*
 * Widget view that applies each RemoteViews update normally and then forwards it to at most one
 * listener, and that reports new size ranges to the widget when the cell size changes. Its tag,
 * when it is a LauncherAppWidgetInfo, supplies the spans used for resizing.
 */
package com.miui.home.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.widget.RemoteViews;

import com.miui.home.launcher.widget.RoundedCornerEnforcement;

public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private WidgetUpdateListener mWidgetUpdateListener;

    public interface WidgetUpdateListener {
        void onWidgetUpdate(RemoteViews remoteViews);
    }

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    /**
     * Only one listener is held: binding again replaces the previous one, and binding null stops
     * the callbacks.
     */
    public void bindWidgetUpdateListener(WidgetUpdateListener listener) {
        this.mWidgetUpdateListener = listener;
    }

    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        // The super call runs first, so the listener sees the widget with the new views already
        // applied.
        super.updateAppWidget(remoteViews);
        if (this.mWidgetUpdateListener != null) {
            this.mWidgetUpdateListener.onWidgetUpdate(remoteViews);
        }
    }

    public float getEnforcedCornerRadius() {
        return RoundedCornerEnforcement.computeEnforcedRadius(getContext());
    }

    // the cell size changed with the screen: the widget is told its new sizes
    public void onScreenSizeChanged() {
        // A view whose tag is not a LauncherAppWidgetInfo is left unchanged, because the spans can
        // only come from that tag.
        if (getTag() instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) getTag();
            AppWidgetResizeFrame.updateWidgetSizeRanges(this, info.spanX, info.spanY);
        }
    }

    /**
     * The launcher argument is not used; this builds the same view as the one-argument
     * constructor.
     */
    public LauncherAppWidgetHostView(Context context, Launcher launcher) {
        this(context);
    }
}
