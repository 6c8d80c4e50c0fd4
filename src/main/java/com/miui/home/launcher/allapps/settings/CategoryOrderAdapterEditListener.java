/*
 * Click listener that remembers one CategoryInfo and hands it, with the clicked view, to the
 * adapter's onEditCategoryClick.
 */
package com.miui.home.launcher.allapps.settings;

import android.view.View;

import com.miui.home.launcher.allapps.category.CategoryInfo;

public final class CategoryOrderAdapterEditListener implements View.OnClickListener {
    private final CategoryOrderAdapter mAdapter;
    private final CategoryInfo mInfo;

    public CategoryOrderAdapterEditListener(CategoryOrderAdapter categoryOrderAdapter, CategoryInfo categoryInfo) {
        this.mAdapter = categoryOrderAdapter;
        this.mInfo = categoryInfo;
    }

    @Override
    public final void onClick(View view) {
        this.mAdapter.onEditCategoryClick(this.mInfo, view);
    }
}
