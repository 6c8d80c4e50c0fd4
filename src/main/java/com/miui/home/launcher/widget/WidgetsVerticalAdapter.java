/*
 * Concrete widget list adapter. Every title gets the item's span appended, and a tap either
 * launches a shortcut provider or adds the app widget to the current cell screen, closing the
 * thumbnail view after either action.
 */
package com.miui.home.launcher.widget;

import com.miui.home.launcher.CellScreen;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;
import com.miui.home.launcher.ShortcutProviderInfo;

public class WidgetsVerticalAdapter extends BaseWidgetsVerticalAdapter {

    public WidgetsVerticalAdapter(Launcher launcher) {
        super(launcher);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemInfo info = bindCell(holder, position);
        // Replaces the base title query with one that appends the span to the title.
        setViewHolderAsync(holder, new _$$Lambda$WidgetsVerticalAdapter$rbvSJy_ABYw3R28YiB3axX_CC00(this, info));
    }

    public QueryResult _lambda$onBindViewHolder$0$WidgetsVerticalAdapter(ItemInfo info) {
        QueryResult result = _lambda$onBindViewHolder$1$BaseWidgetsVerticalAdapter(info);
        // Example: a provider labelled Clock with spanX 2 and spanY 2 shows "Clock 2×2"; every
        // item gets this suffix, whatever its type.
        return new QueryResult(info, result.mTitle + " " + info.spanX + "×" + info.spanY);
    }

    @Override
    protected void onItemClick(ItemInfo info) {
        if (info instanceof ShortcutProviderInfo) {
            this.mLauncher.startShortcutProvider(((ShortcutProviderInfo) info).getComponentName());
            this.mLauncher.hideWidgetThumbnailView();
            return;
        }
        // A widget is added only when the current screen is a CellScreen; otherwise the tap does
        // nothing and the thumbnail view stays open.
        if (!(info instanceof LauncherAppWidgetProviderInfo) || !(this.mLauncher.getWorkspace().getCurrentScreen() instanceof CellScreen)) {
            return;
        }
        this.mLauncher.addAppWidget(new LauncherAppWidgetInfo(-1, (LauncherAppWidgetProviderInfo) info), (CellScreen) this.mLauncher.getWorkspace().getCurrentScreen());
        this.mLauncher.hideWidgetThumbnailView();
    }
}
