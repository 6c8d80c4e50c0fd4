/*
 * Click listener for a category row's remove icon, built on each bind with that row's
 * CategoryInfo. A click passes the stored info and the view to
 * CategoryOrderAdapter.onRemoveCategoryClick, which forwards the category id.
 */
package com.miui.home.launcher.allapps.settings;

import android.view.View;
import android.view.View.OnClickListener;

import com.miui.home.launcher.allapps.category.CategoryInfo;

public final class CategoryOrderAdapterRemoveListener implements View.OnClickListener {
    private final CategoryOrderAdapter mAdapter;
    private final CategoryInfo mInfo;

    public CategoryOrderAdapterRemoveListener(CategoryOrderAdapter categoryOrderAdapter, CategoryInfo categoryInfo) {
        this.mAdapter = categoryOrderAdapter;
        this.mInfo = categoryInfo;
    }

    @Override
    public final void onClick(View view) {
        this.mAdapter.onRemoveCategoryClick(this.mInfo, view);
    }
}
