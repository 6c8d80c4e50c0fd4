/*
 * RecyclerView adapter base for lists of widget providers and shortcut providers. Binding happens
 * in two stages. bindCell fills the cell at once with the item's own title and starts its preview
 * load. A title query then runs on the parallel pool, giving the provider label for app widgets,
 * and its result is applied only if the holder still shows the same item. Subclasses supply the
 * click action and may replace the title query; getValidShortcutProviderInfos filters shortcut
 * providers before they become items.
 */
package com.miui.home.launcher.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;
import com.miui.home.R;
import com.miui.home.launcher.ScreenUtils;
import com.miui.home.launcher.ShortcutProviderInfo;
import com.miui.home.launcher.WidgetPreviewLoader;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

public abstract class BaseWidgetsVerticalAdapter extends RecyclerView.Adapter<BaseWidgetsVerticalAdapter.ViewHolder> {
    private static final String TAG = "BaseWidgetsVerticalAdapter";
    protected final Launcher mLauncher;
    protected final WidgetPreviewLoader mPreviewLoader;
    /**
     * Owned list: setItems copies entries into it, so later changes to the caller's list don't
     * reach the adapter.
     */
    protected final ArrayList<ItemInfo> mItems = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final WidgetCell mCell;
        /**
         * The item last bound to this holder; the async title result is compared with it by
         * identity to drop results meant for a recycled holder.
         */
        ItemInfo mItemInfo;

        ViewHolder(WidgetCell cell) {
            super(cell);
            this.mCell = cell;
        }
    }

    /**
     * Pairs a computed title with the item it was computed for, so a late result can be matched
     * against the holder that asked for it.
     */
    static class QueryResult {
        final ItemInfo mItemInfo;
        final CharSequence mTitle;

        QueryResult(ItemInfo itemInfo, CharSequence title) {
            this.mItemInfo = itemInfo;
            this.mTitle = title;
        }
    }

    public BaseWidgetsVerticalAdapter(Launcher launcher) {
        this.mLauncher = launcher;
        this.mPreviewLoader = new WidgetPreviewLoader(launcher);
    }

    public void setItems(List<? extends ItemInfo> items) {
        this.mItems.clear();
        this.mItems.addAll(items);
        // A full refresh, because the old and new lists are never compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((WidgetCell) LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemInfo info = bindCell(holder, position);
        // The cell already shows getTitle from bindCell; this query may replace it once the label
        // has been loaded.
        setViewHolderAsync(holder, new _$$Lambda$BaseWidgetsVerticalAdapter$LMW5eKRoxcoTdjEjCjfrPt7KCz4(this, info));
    }

    protected ItemInfo bindCell(ViewHolder holder, int position) {
        ItemInfo info = this.mItems.get(position);
        holder.mItemInfo = info;
        holder.mCell.applyFromCellItem(this.mPreviewLoader, info);
        // The listener captures this bind's item, and every rebind installs a new listener, so a
        // recycled cell never reports its previous item.
        holder.mCell.setOnClickListener(v -> onItemClick(info));
        return info;
    }

    protected abstract void onItemClick(ItemInfo info);

    public QueryResult _lambda$onBindViewHolder$1$BaseWidgetsVerticalAdapter(ItemInfo info) {
        CharSequence title = info.getTitle();
        // Only app widgets whose nested providerInfo is present have their label loaded through
        // the package manager; all other items keep getTitle.
        if (info instanceof LauncherAppWidgetProviderInfo && ((LauncherAppWidgetProviderInfo) info).providerInfo.providerInfo != null) {
            title = ((LauncherAppWidgetProviderInfo) info).providerInfo.loadLabel(this.mLauncher.getPackageManager());
        }
        return new QueryResult(info, title);
    }

    protected void setViewHolderAsync(ViewHolder holder, Callable<?> query) {
        // Any exception from the query is logged and turned into null, which the result handler
        // ignores, so a failed label lookup leaves the plain title in place.
        AsyncTaskExecutorHelper.execParallel(unused -> {
            try {
                return query.call();
            } catch (Exception e) {
                android.util.Log.w(TAG, "query failed", e);
                return null;
            }
        }, new _$$Lambda$BaseWidgetsVerticalAdapter$BEfDGwPhPyDYlcyX_Ma5XiVM2nI(holder), null);
    }

    static void _lambda$setViewHolderAsync$5(ViewHolder holder, QueryResult result) {
        // If the holder was rebound while the query ran, result.mItemInfo is a different object
        // and the stale title is dropped.
        if (result != null && holder.mItemInfo == result.mItemInfo) {
            holder.mCell.setTitle(result.mTitle);
        }
    }

    public List<ShortcutProviderInfo> getValidShortcutProviderInfos(List<ShortcutProviderInfo> infos) {
        return (List<ShortcutProviderInfo>) infos.stream().filter(new _$$Lambda$BaseWidgetsVerticalAdapter$l0lbedNzvFCbqUxsOllvrihahkM(this)).collect(Collectors.toList());
    }

    public boolean _lambda$getValidShortcutProviderInfos$0$BaseWidgetsVerticalAdapter(ShortcutProviderInfo info) {
        // A shortcut provider is kept only when its activity is exported and
        // ScreenUtils.isActivityExist finds its component for the launcher.
        return info.activityInfo.exported && ScreenUtils.isActivityExist(this.mLauncher, info.getComponentName());
    }
}
