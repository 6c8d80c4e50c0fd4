/*
 * Runnable that fixes a Workspace, an ItemInfo, a LauncherWidgetView and a CellLayout at
 * construction. Each run calls the workspace's
 * _lambda$checkAppWidgetResizeFrameWhenDropOnOriginScreen$3$Workspace with the item, widget view
 * and cell layout in that order.
 */
package com.miui.home.launcher;

public final class _$$Lambda$Workspace$XlyomVf3Pd6SMG2C_wNFRHAtfLc implements Runnable {
    private final Workspace f$0;
    private final ItemInfo f$1;
    private final LauncherWidgetView f$2;
    private final CellLayout f$3;

    public _$$Lambda$Workspace$XlyomVf3Pd6SMG2C_wNFRHAtfLc(Workspace workspace, ItemInfo itemInfo, LauncherWidgetView launcherWidgetView, CellLayout cellLayout) {
        this.f$0 = workspace;
        this.f$1 = itemInfo;
        this.f$2 = launcherWidgetView;
        this.f$3 = cellLayout;
    }

    @Override
    public final void run() {
        this.f$0._lambda$checkAppWidgetResizeFrameWhenDropOnOriginScreen$3$Workspace(this.f$1, this.f$2, this.f$3);
    }
}
