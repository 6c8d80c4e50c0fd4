/*
 * Wraps work on one BaseWidgetsVerticalAdapter as a Callable, fixing the adapter and an ItemInfo
 * at construction so the work can be submitted and its result read later.
 */
package com.miui.home.launcher.widget;

import com.miui.home.launcher.ItemInfo;

import java.util.concurrent.Callable;

public final /* synthetic */ class _$$Lambda$BaseWidgetsVerticalAdapter$LMW5eKRoxcoTdjEjCjfrPt7KCz4 implements Callable {
    private final /* synthetic */ BaseWidgetsVerticalAdapter f$0;
    private final /* synthetic */ ItemInfo f$1;

    public /* synthetic */ _$$Lambda$BaseWidgetsVerticalAdapter$LMW5eKRoxcoTdjEjCjfrPt7KCz4(BaseWidgetsVerticalAdapter baseWidgetsVerticalAdapter, ItemInfo itemInfo) {
        this.f$0 = baseWidgetsVerticalAdapter;
        this.f$1 = itemInfo;
    }

    /**
     * Returns whatever the adapter method yields for the captured item; nothing is cached, so each
     * call runs it again.
     */
    public final Object call() {
        return this.f$0._lambda$onBindViewHolder$1$BaseWidgetsVerticalAdapter(this.f$1);
    }
}
