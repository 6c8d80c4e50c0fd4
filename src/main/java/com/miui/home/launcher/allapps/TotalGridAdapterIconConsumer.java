/*
 * Binds an AppInfo and its index to a TotalGridAdapter, so that a Drawable delivered later through
 * accept is handed, together with both, to _lambda$new$0$TotalGridAdapter. The Consumer is raw, so
 * accept casts its argument to Drawable.
 */
package com.miui.home.launcher.allapps;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.AppInfo;

import java.util.function.Consumer;

public final class TotalGridAdapterIconConsumer implements Consumer {
    private final TotalGridAdapter totalGridAdapter;
    private final AppInfo appInfo;
    private final int index;

    public TotalGridAdapterIconConsumer(TotalGridAdapter totalGridAdapter, AppInfo appInfo, int index) {
        this.totalGridAdapter = totalGridAdapter;
        this.appInfo = appInfo;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        this.totalGridAdapter._lambda$new$0$TotalGridAdapter(this.appInfo, this.index, (Drawable) obj);
    }
}
