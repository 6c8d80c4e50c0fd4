/*
 * Holds one WidgetsVerticalAdapter and one ItemInfo as a Callable, so the adapter's work for that
 * item can be submitted to an executor and its result read later.
 */
package com.miui.home.launcher.widget;

import com.miui.home.launcher.ItemInfo;

import java.util.concurrent.Callable;

public final /* synthetic */ class _$$Lambda$WidgetsVerticalAdapter$rbvSJy_ABYw3R28YiB3axX_CC00 implements Callable {
    private final /* synthetic */ WidgetsVerticalAdapter f$0;
    private final /* synthetic */ ItemInfo f$1;

    public /* synthetic */ _$$Lambda$WidgetsVerticalAdapter$rbvSJy_ABYw3R28YiB3axX_CC00(WidgetsVerticalAdapter widgetsVerticalAdapter, ItemInfo itemInfo) {
        this.f$0 = widgetsVerticalAdapter;
        this.f$1 = itemInfo;
    }

    /**
     * Returns the adapter method's result for the captured item unchanged, computing it afresh on
     * each call.
     */
    public final Object call() {
        return this.f$0._lambda$onBindViewHolder$0$WidgetsVerticalAdapter(this.f$1);
    }
}
