/*
 * Turns an instance check of BaseWidgetsVerticalAdapter into a Predicate over
 * ShortcutProviderInfo, so the adapter's own rule can filter a collection or stream.
 */
package com.miui.home.launcher.widget;

import com.miui.home.launcher.ShortcutProviderInfo;

import java.util.function.Predicate;

public final /* synthetic */ class _$$Lambda$BaseWidgetsVerticalAdapter$l0lbedNzvFCbqUxsOllvrihahkM implements Predicate {
    private final /* synthetic */ BaseWidgetsVerticalAdapter f$0;

    public /* synthetic */ _$$Lambda$BaseWidgetsVerticalAdapter$l0lbedNzvFCbqUxsOllvrihahkM(BaseWidgetsVerticalAdapter baseWidgetsVerticalAdapter) {
        this.f$0 = baseWidgetsVerticalAdapter;
    }

    /**
     * Each test casts its argument to ShortcutProviderInfo and delegates; an argument of another
     * type throws ClassCastException.
     */
    public final boolean test(Object obj) {
        return this.f$0._lambda$getValidShortcutProviderInfos$0$BaseWidgetsVerticalAdapter((ShortcutProviderInfo) obj);
    }
}
