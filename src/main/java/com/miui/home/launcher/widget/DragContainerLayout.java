/*
 * FrameLayout that can limit the drawing of its children to a rectangle. setDragDrawClipRect
 * stores the rect and invalidates, so the next dispatchDraw intersects the canvas clip with it
 * before the children draw. Passing null removes the limit.
 */
package com.miui.home.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class DragContainerLayout extends FrameLayout {
    private Rect mClipRect = null;

    public DragContainerLayout(Context context) {
        super(context);
    }

    public DragContainerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DragContainerLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public DragContainerLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Logs the current rect at debug level on every draw pass, then clips only when a rect is set.
     * INTERSECT means the rect can only shrink the area the parent already allows, never enlarge
     * it.
     */
    protected void dispatchDraw(Canvas canvas) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("dispatch draw with clip rect: ");
        stringBuilder.append(this.mClipRect);
        Log.d("DragContainerLayout", stringBuilder.toString());
        Rect rect = this.mClipRect;
        if (rect != null) {
            canvas.clipRect(rect, Region.Op.INTERSECT);
        }
        super.dispatchDraw(canvas);
    }

    public void setDragDrawClipRect(Rect rect) {
        this.mClipRect = rect;
        invalidate();
    }
}
