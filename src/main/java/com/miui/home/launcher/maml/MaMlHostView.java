/*
 * Hosts one widget resource in a frame that is clipped to its outline. The clip rectangle follows
 * the view size and is emptied when disableCutRoundCorner returns true, which subclasses may
 * override. The radius comes from a dimension resource. The static accessors expose the rectangle
 * and the radius to code outside the class.
 */
package com.miui.home.launcher.maml;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.R;

/**
 * Hosts the MaML renderer of one widget resource, clipped to a rounded outline.
 */
public class MaMlHostView extends FrameLayout {
    private final Rect mClipRect = new Rect();
    private final float mRadius;
    private final String mResPath;
    private final int mWidgetId;

    public MaMlHostView(Context context, String resPath, int widgetId) {
        super(context);
        this.mResPath = resPath;
        this.mWidgetId = widgetId;
        this.mRadius = context.getResources().getDimension(R.dimen.maml_widget_corner_radius);
        setOutlineProvider(new MaMlHostView$1(this));
        setClipToOutline(true);
    }

    public boolean disableCutRoundCorner() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (disableCutRoundCorner()) {
            this.mClipRect.setEmpty();
        } else {
            this.mClipRect.set(0, 0, w, h);
        }
        // Asks for the outline to be rebuilt now that the rectangle has changed.
        invalidateOutline();
    }

    public ItemInfo getItemInfo() {
        Object tag = getTag();
        // Returns null when the tag is unset or is not an ItemInfo.
        return tag instanceof ItemInfo ? (ItemInfo) tag : null;
    }

    public String getResPath() {
        return this.mResPath;
    }

    public int getWidgetId() {
        return this.mWidgetId;
    }

    static Rect _access$000(MaMlHostView hostView) {
        return hostView.mClipRect;
    }

    static float _access$100(MaMlHostView hostView) {
        return hostView.mRadius;
    }
}
