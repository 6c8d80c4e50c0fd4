package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;

public class DragLayer extends SuperDraglayer {
    public DragLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Each call builds a new controller bound to this layer rather than reusing one.
     */
    public WidgetResizeDragController getWidgetResizeDragController(Launcher launcher, DragController dragController) {
        return new WidgetResizeDragController(getContext(), launcher, dragController, this);
    }
}
