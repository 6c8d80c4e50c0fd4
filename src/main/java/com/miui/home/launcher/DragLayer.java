/*
 * Drag layer that builds widget resize controllers and lets extra objects draw on top of its
 * children. Each attached object is drawn after the children on every dispatchDraw and removed
 * once its draw returns false.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;

public class DragLayer extends SuperDraglayer {
    public DragLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WidgetResizeDragController getWidgetResizeDragController(Launcher launcher, DragController dragController) {
        return new WidgetResizeDragController(getContext(), launcher, dragController, this);
    }

    /**
     * Objects are held in attach order, and duplicates by equals are rejected.
     */
    private final java.util.ArrayList<com.miui.home.launcher.common.ParasiticDrawingObject> mParasiticDrawingObjects = new java.util.ArrayList<>();

    // the object draws over the layer's children on each frame until its draw returns false
    public void attachParasiticDrawingObject(com.miui.home.launcher.common.ParasiticDrawingObject object) {
        if (!this.mParasiticDrawingObjects.contains(object)) {
            this.mParasiticDrawingObjects.add(object);
        }
        // Requests a redraw so a newly attached object is drawn on the next frame.
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children have drawn, so the objects appear on top; an object returning
        // false still drew this frame and is dropped afterwards.
        this.mParasiticDrawingObjects.removeIf(object -> !object.draw(canvas));
    }
}
