/*
 * Base for objects that draw and update a background behind a fixed target view; subclasses supply
 * the drawing, the background-type switching and the colour refresh.
 */
package com.miui.home.launcher.anim;

import android.graphics.Canvas;
import android.view.View;

public abstract class ThumbnailBackgroundAnimController {
    public final View mTargetView;

    public ThumbnailBackgroundAnimController(View view) {
        this.mTargetView = view;
    }

    public abstract void drawBackground(Canvas canvas);

    public abstract void updateBackground(BackgroundType backgroundType, boolean z);

    public abstract void updateColor();
}
