package com.miui.home.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.miui.home.launcher.widget.device.WidgetTouchDetector;

import java.lang.ref.WeakReference;

/**
 * Touch detector that stores the touched widget host view in a launcher field as a WeakReference,
 * so the field alone does not keep the view alive.
 */
class Launcher$84 implements WidgetTouchDetector {
    final Launcher this$0;

    Launcher$84(Launcher launcher) {
        this.this$0 = launcher;
    }

    public boolean onWidgetTouched(MotionEvent event, View widgetHostView) {
        Launcher._access$11102(this.this$0, new WeakReference(widgetHostView));
        // It only records the view and always returns false.
        return false;
    }
}
