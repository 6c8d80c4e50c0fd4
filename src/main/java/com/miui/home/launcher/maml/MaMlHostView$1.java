package com.miui.home.launcher.maml;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class MaMlHostView$1 extends ViewOutlineProvider {
    /**
     * Outline provider that rounds the host view to its clip rect and radius.
     */
    final MaMlHostView hostView;

    MaMlHostView$1(MaMlHostView hostView)
    {
        super();
        this.hostView = hostView;
    }

    @Override
    public void getOutline(View view, Outline outline)
    {
        // Round outline only when a clip rect is set and the radius is positive
        if (!MaMlHostView._access$000(hostView).isEmpty() && !(MaMlHostView._access$100(hostView) <= 0.0f)) {
            outline.setRoundRect(MaMlHostView._access$000(hostView), MaMlHostView._access$100(hostView));
        } else {
            outline.setEmpty();
        }
    }
}
