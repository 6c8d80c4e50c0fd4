/*
 * Captures a WidgetThumbnailView and a WidgetsVerticalAdapter as a Runnable, so resetting the view
 * with that adapter can be posted and run later.
 */
package com.miui.home.launcher.widget;

public final /* synthetic */ class _$$Lambda$WidgetThumbnailView$NMb1XEKFK_ONgxPj0FGAi_gj450 implements Runnable {
    private final /* synthetic */ WidgetThumbnailView f$0;
    private final /* synthetic */ WidgetsVerticalAdapter f$1;

    public /* synthetic */ _$$Lambda$WidgetThumbnailView$NMb1XEKFK_ONgxPj0FGAi_gj450(WidgetThumbnailView widgetThumbnailView, WidgetsVerticalAdapter widgetsVerticalAdapter) {
        this.f$0 = widgetThumbnailView;
        this.f$1 = widgetsVerticalAdapter;
    }

    /**
     * Each run repeats the reset on the same pair of objects.
     */
    public final void run() {
        this.f$0._lambda$resetAdapter$0$WidgetThumbnailView(this.f$1);
    }
}
