/*
 * Horizontal strip listing every installed app widget provider, followed by the shortcut providers
 * that pass the adapter's filter. resetAdapter builds a fresh WidgetsVerticalAdapter and posts the
 * fill to the view's queue. There the provider lists are queried, set as items, and the adapter is
 * swapped into the RecyclerView. The RecyclerView only exists after onFinishInflate, so
 * resetAdapter must be called after inflation.
 */
package com.miui.home.launcher.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;
import com.miui.home.launcher.ShortcutProviderInfo;

import java.util.ArrayList;

public class WidgetThumbnailView extends FrameLayout {
    private RecyclerView mRecyclerView;

    public WidgetThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is created in code rather than inflated, and fills the whole frame.
        this.mRecyclerView = new RecyclerView(getContext());
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addView(this.mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void resetAdapter() {
        post(new _$$Lambda$WidgetThumbnailView$NMb1XEKFK_ONgxPj0FGAi_gj450(this, new WidgetsVerticalAdapter(Launcher.getLauncher(getContext()))));
    }

    public void _lambda$resetAdapter$0$WidgetThumbnailView(WidgetsVerticalAdapter adapter) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        // Providers are queried afresh on each reset, so an app installed since the last reset
        // shows up the next time.
        for (AppWidgetProviderInfo providerInfo : AppWidgetManager.getInstance(getContext()).getInstalledProviders()) {
            items.add(new LauncherAppWidgetProviderInfo(getContext(), providerInfo));
        }
        ArrayList<ShortcutProviderInfo> shortcutProviders = new ArrayList<>();
        // Activities answering ACTION_CREATE_SHORTCUT are gathered here; the adapter's filter then
        // drops those that are not exported or cannot be found.
        for (ResolveInfo resolveInfo : getContext().getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            shortcutProviders.add(new ShortcutProviderInfo(getContext(), resolveInfo));
        }
        // In the final order, shortcut providers come after all app widgets.
        items.addAll(adapter.getValidShortcutProviderInfos(shortcutProviders));
        adapter.setItems(items);
        // Each reset installs a new adapter instead of updating the old one, so holders bound to
        // the previous items are discarded.
        this.mRecyclerView.setAdapter(adapter);
    }
}
