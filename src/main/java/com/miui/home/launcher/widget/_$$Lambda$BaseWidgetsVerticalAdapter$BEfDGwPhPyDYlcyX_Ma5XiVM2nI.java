/*
 * Adapts a static callback of BaseWidgetsVerticalAdapter to a Consumer, binding one ViewHolder now
 * so a QueryResult delivered later is applied to that holder.
 */
package com.miui.home.launcher.widget;

import java.util.function.Consumer;

public final /* synthetic */ class _$$Lambda$BaseWidgetsVerticalAdapter$BEfDGwPhPyDYlcyX_Ma5XiVM2nI implements Consumer {
    private final /* synthetic */ BaseWidgetsVerticalAdapter.ViewHolder f$0;

    public /* synthetic */ _$$Lambda$BaseWidgetsVerticalAdapter$BEfDGwPhPyDYlcyX_Ma5XiVM2nI(BaseWidgetsVerticalAdapter.ViewHolder viewHolder) {
        this.f$0 = viewHolder;
    }

    /**
     * The argument is cast to QueryResult, so any other type throws ClassCastException before the
     * callback runs.
     */
    public final void accept(Object obj) {
        BaseWidgetsVerticalAdapter._lambda$setViewHolderAsync$5(this.f$0, (BaseWidgetsVerticalAdapter.QueryResult) obj);
    }
}
