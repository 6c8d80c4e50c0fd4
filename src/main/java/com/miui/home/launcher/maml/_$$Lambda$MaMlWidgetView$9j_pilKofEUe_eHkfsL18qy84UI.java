/*
 * Runnable holding a MaMlWidgetView and another Runnable; when run, it passes that Runnable to the
 * view's _lambda$onUpgrade$2$MaMlWidgetView method.
 */
package com.miui.home.launcher.maml;

public final class _$$Lambda$MaMlWidgetView$9j_pilKofEUe_eHkfsL18qy84UI implements Runnable {
    private final MaMlWidgetView view;
    private final Runnable runnable;

    public _$$Lambda$MaMlWidgetView$9j_pilKofEUe_eHkfsL18qy84UI(MaMlWidgetView maMlWidgetView, Runnable runnable) {
        this.view = maMlWidgetView;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.view._lambda$onUpgrade$2$MaMlWidgetView(this.runnable);
    }
}
