/*
 * View click listener bound to one UninstallDropTarget; each click passes the clicked View to that
 * target's _lambda$onFinishInflate$0$UninstallDropTarget method.
 */
package com.miui.home.launcher;

import android.view.View;

public final class _$$Lambda$UninstallDropTarget$qJxMniHCtauvIobyuPq4h5TVoN8 implements View.OnClickListener {
    private final UninstallDropTarget f$0;

    public _$$Lambda$UninstallDropTarget$qJxMniHCtauvIobyuPq4h5TVoN8(UninstallDropTarget uninstallDropTarget) {
        this.f$0 = uninstallDropTarget;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onFinishInflate$0$UninstallDropTarget(view);
    }
}
