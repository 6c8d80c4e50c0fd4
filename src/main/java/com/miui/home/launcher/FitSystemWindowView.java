/*
 * A frame layout that pads only its bottom, by the bottom inset SoscUtils derives. It recomputes
 * that padding both when insets are dispatched and on every Sosc event, and it never intercepts
 * those events.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.miui.home.launcher.util.SoscUtils;
import com.miui.launcher.sosc.interfaces.SoscingView;
import com.miui.launcher.sosc.module.SoscEvent;
import com.miui.launcher.views.LauncherFrameLayout;

public class FitSystemWindowView extends LauncherFrameLayout implements SoscingView {
    public FitSystemWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setPadding(0, 0, 0, SoscUtils.getInsetsBottom(insets));
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public boolean onInterceptSoscEvent(SoscEvent event, SoscEvent lastEvent) {
        return false;
    }

    @Override
    public void onSoscEvent(SoscEvent event, SoscEvent lastEvent) {
        // Sosc events carry no insets, so the root window's current insets are read instead.
        setPadding(0, 0, 0, SoscUtils.getInsetsBottom(getRootWindowInsets()));
    }
}
