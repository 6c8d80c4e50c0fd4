/*
 * Serves as the base view for launcher gadgets, with lifecycle hooks that default to nothing. It
 * posts a tracking runnable each time it is attached to a window.
 */
package com.miui.home.launcher.gadget;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.home.launcher.AnalyticalDataCollector;

public abstract class Gadget extends FrameLayout {
    public Gadget(Context context) {
        super(context);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new GadgetTrackRunnable(this));
    }

    /**
     * The view's tag must be a GadgetInfo, or this call fails.
     */
    public void trackView() {
        AnalyticalDataCollector.trackGadgetShow(((GadgetInfo) getTag()).getGadgetId());
    }
}
