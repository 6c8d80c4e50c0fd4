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
        if (this.mHostView != null) {
            removeView(this.mHostView);
        }
        this.mHostView = hostView;
        addView(hostView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MaMlHostView getHostView() {
        return this.mHostView;
    }
}
