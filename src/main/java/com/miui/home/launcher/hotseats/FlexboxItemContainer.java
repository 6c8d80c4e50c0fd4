/*
 * Keeps the scale last requested for the seat and applies it to both axes together, so
 * getTargetScale reports that value even if the view's scale is changed elsewhere.
 */
package com.miui.home.launcher.hotseats;

import android.content.Context;
import android.widget.FrameLayout;

// one seat of the list dock: it holds the seat's icon or the drag outline
public class FlexboxItemContainer extends FrameLayout {
    private float mTargetScale = 1.0f;

    public FlexboxItemContainer(Context context) {
        super(context);
    }

    public float getTargetScale() {
        return this.mTargetScale;
    }

    public void setTargetScale(float targetScale) {
        this.mTargetScale = targetScale;
        setScaleX(targetScale);
        setScaleY(targetScale);
    }
}
