/*
 * Holds exactly one host view at a time, filling the frame, and a new host replaces the old one.
 * An upgrade builds a host for the new resource path with the same widget id and tag, then swaps
 * it in on the main thread.
 */
package com.miui.home.launcher.maml;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The MaML widget's view on the workspace: it holds the host of the widget's resource, or the
 * pending host while the resource is missing.
 */
public class MaMlWidgetView extends FrameLayout {
    private MaMlHostView mHostView;

    public MaMlWidgetView(Context context) {
        super(context);
    }

    public void setHostView(MaMlHostView hostView) {
        // The old host is removed first so that two hosts never stack.
        if (this.mHostView != null) {
            removeView(this.mHostView);
        }
        this.mHostView = hostView;
        addView(hostView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MaMlHostView getHostView() {
        return this.mHostView;
    }
    // a new version of the resource is unpacked (on the worker): the view moves to it on the main thread
    public void onUpgrade(int oldVersion, int newVersion, String resPath) {
        post(new _$$Lambda$MaMlWidgetView$9j_pilKofEUe_eHkfsL18qy84UI(this, new _$$Lambda$MaMlWidgetView$z9dFA6rN6pqFNXRLUUa6XPPKjn8(this, oldVersion, newVersion, resPath)));
    }

    void _lambda$onUpgrade$1$MaMlWidgetView(int oldVersion, int newVersion, String resPath) {
        // The tag must be a MaMlWidgetInfo here, or the cast fails.
        MaMlWidgetInfo info = (MaMlWidgetInfo) getTag();
        android.util.Log.i("MaMlWidgetView", "upgrade " + info.productId + " " + oldVersion + " -> " + newVersion);
        MaMlHostView hostView = new MaMlHostView(getContext(), resPath, info.gadgetId);
        // The new host gets the same info tag, so getItemInfo on it keeps working.
        hostView.setTag(info);
        setHostView(hostView);
    }

    // the item may have left the screen while its resource was installed
    void _lambda$onUpgrade$2$MaMlWidgetView(Runnable runnable) {
        // The check runs when the post executes, not when onUpgrade was called.
        if (getTag() instanceof MaMlWidgetInfo && ((MaMlWidgetInfo) getTag()).hostView == this) {
            runnable.run();
        }
    }
}
