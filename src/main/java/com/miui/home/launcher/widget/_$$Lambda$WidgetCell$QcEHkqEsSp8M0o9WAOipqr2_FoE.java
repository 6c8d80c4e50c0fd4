/*
 * Defers a preview load for one widget cell as a Function: the loader, the item and two int
 * arguments are fixed at construction, and the WidgetCell callback runs only when apply is
 * invoked.
 */
package com.miui.home.launcher.widget;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.WidgetPreviewLoader;

import java.util.function.Function;

public final /* synthetic */ class _$$Lambda$WidgetCell$QcEHkqEsSp8M0o9WAOipqr2_FoE implements Function {
    private final /* synthetic */ WidgetPreviewLoader f$0;
    private final /* synthetic */ ItemInfo f$1;
    private final /* synthetic */ int f$2;
    private final /* synthetic */ int f$3;

    public /* synthetic */ _$$Lambda$WidgetCell$QcEHkqEsSp8M0o9WAOipqr2_FoE(WidgetPreviewLoader widgetPreviewLoader, ItemInfo itemInfo, int i, int i2) {
        this.f$0 = widgetPreviewLoader;
        this.f$1 = itemInfo;
        this.f$2 = i;
        this.f$3 = i2;
    }

    /**
     * The input is cast to Void and passed through, so it only acts as a trigger; the result is
     * whatever the WidgetCell callback returns.
     */
    public final Object apply(Object obj) {
        return WidgetCell._lambda$applyFromCellItem$0(this.f$0, this.f$1, this.f$2, this.f$3, (Void) obj);
    }
}
