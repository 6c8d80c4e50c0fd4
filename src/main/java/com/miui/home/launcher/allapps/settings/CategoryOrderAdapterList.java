/*
 * Keeps the category order being edited. mOriginList is the last committed order and mOrderedList
 * is the working copy that swap rearranges. Each change rebuilds the adapter's rows, one per
 * category plus a trailing type-2 row, and submits them, with the diff running on
 * BackgroundThread. The constructor registers with the AllAppsStore and every apps update reloads
 * both lists from the model, dropping any unsaved swaps, so onDestroy must be called to
 * unregister.
 */
package com.miui.home.launcher.allapps.settings;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.common.BackgroundThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryOrderAdapterList implements AllAppsStore.OnUpdateListener {
    private final AllAppsStore mAllAppsStore;
    private CategoryOrderAdapter mAdapter;
    private final ArrayList<CategoryInfo> mOriginList = new ArrayList<>();
    private final ArrayList<CategoryInfo> mOrderedList = new ArrayList<>();

    public CategoryOrderAdapterList(AllAppsStore allAppsStore) {
        this.mAllAppsStore = allAppsStore;
        this.mAllAppsStore.addUpdateListener(this);
    }

    void setAdapter(CategoryOrderAdapter adapter) {
        this.mAdapter = adapter;
    }

    AsyncDifferConfig<CategoryOrderAdapterList$AdapterItem> getDifferConfig() {
        return new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<CategoryOrderAdapterList$AdapterItem>() {
            @Override
            public boolean areItemsTheSame(CategoryOrderAdapterList$AdapterItem oldItem, CategoryOrderAdapterList$AdapterItem newItem) {
                // The type-2 row has no category, so it matches only on view type; category rows
                // also need equal ids.
                return oldItem.viewType == newItem.viewType && (oldItem.categoryInfo == null || oldItem.categoryInfo.getCategoryId() == newItem.categoryInfo.getCategoryId());
            }

            @Override
            public boolean areContentsTheSame(CategoryOrderAdapterList$AdapterItem oldItem, CategoryOrderAdapterList$AdapterItem newItem) {
                // Only the name decides whether a row is redrawn, so a renamed category with the
                // same id updates in place.
                return oldItem.categoryInfo == null || oldItem.categoryInfo.getCategoryName().equals(newItem.categoryInfo.getCategoryName());
            }
        }).setBackgroundThreadExecutor(BackgroundThread::post).build();
    }

    public void updateCategoryList() {
        this.mOriginList.clear();
        // Both lists are replaced, so swaps that are not saved are lost.
        this.mOriginList.addAll(Application.getLauncherApplication().getModel().getAllCategoryList().getCategoryList());
        this.mOrderedList.clear();
        this.mOrderedList.addAll(this.mOriginList);
        submit();
    }

    void swap(int from, int to) {
        // Indices are both row positions and list positions, because category rows come first;
        // dragging the first row down one step is swap(0, 1). An out-of-range index makes
        // Collections.swap throw.
        Collections.swap(this.mOrderedList, from, to);
        submit();
    }

    boolean isCategoryOrderChanged() {
        // List equality is element by element in order, so the same categories in a new order
        // count as changed.
        return !this.mOrderedList.equals(this.mOriginList);
    }

    List<CategoryInfo> getOrderedCategoryList() {
        // Reading the order also commits it: afterwards isCategoryOrderChanged is false until the
        // next swap. The caller gets a copy.
        this.mOriginList.clear();
        this.mOriginList.addAll(this.mOrderedList);
        return new ArrayList<>(this.mOrderedList);
    }

    private void submit() {
        ArrayList<CategoryOrderAdapterList$AdapterItem> items = new ArrayList<>();
        for (CategoryInfo info : this.mOrderedList) {
            items.add(new CategoryOrderAdapterList$AdapterItem(1, info));
        }
        items.add(new CategoryOrderAdapterList$AdapterItem(2, null));
        // Before setAdapter is called, the rows are built and then dropped.
        if (this.mAdapter != null) {
            this.mAdapter.submitList(items);
        }
    }

    @Override
    public void onAppsUpdated(int flag, List<AppInfo> apps) {
        updateCategoryList();
    }

    public void onDestroy() {
        this.mAllAppsStore.removeUpdateListener(this);
    }
}
