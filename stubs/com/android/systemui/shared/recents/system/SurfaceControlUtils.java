// Stands in for com.android.systemui.shared.recents.system.SurfaceControlUtils (SystemUI shared library): a view's
// window surface, a child buffer layer, and drawing drawables into a layer, over android.view.SurfaceControl.
package com.android.systemui.shared.recents.system;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewRootImpl;

public class SurfaceControlUtils {
    public static SurfaceControlCompat getSurfaceControlCompat(View view) {
        ViewRootImpl viewRootImpl = view != null ? view.getViewRootImpl() : null;
        if (viewRootImpl == null) {
            return null;
        }
        return new SurfaceControlCompat(viewRootImpl.getSurfaceControl());
    }

    public static SurfaceControlCompat getBufferLayer(String name, int width, int height, SurfaceControlCompat parent) {
        SurfaceControl.Builder builder = new SurfaceControl.Builder().setName(name).setBufferSize(Math.max(1, width), Math.max(1, height));
        if (parent != null && parent.isValid()) {
            builder.setParent(parent.mSurfaceControl);
        }
        return new SurfaceControlCompat(builder.build());
    }

    public static void draw(SurfaceCompat surface, int rotate, Rect bounds, Drawable[] drawables) {
        draw(surface, rotate, new RectF(bounds), drawables);
    }

    public static void draw(SurfaceCompat surface, int rotate, RectF bounds, Drawable[] drawables) {
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = surface.mSurface.lockCanvas(null);
        canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.rotate(rotate * 90, bounds.centerX(), bounds.centerY());
        Rect rect = new Rect();
        bounds.round(rect);
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setBounds(rect);
                drawable.draw(canvas);
            }
        }
        surface.mSurface.unlockCanvasAndPost(canvas);
    }
}
