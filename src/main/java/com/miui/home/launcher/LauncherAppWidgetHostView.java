package com.miui.home.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

public class LauncherAppWidgetHostView extends AppWidgetHostView {
    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }
}
