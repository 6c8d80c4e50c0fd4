/*
 * Forwards a click to the adapter's onAddCategoryClick, passing the clicked view; it keeps no
 * state except the adapter.
 */
package com.miui.home.launcher.allapps.settings;

import android.view.View;

public final class CategoryOrderAdapterAddListener implements View.OnClickListener {
    private final CategoryOrderAdapter mAdapter;

    public CategoryOrderAdapterAddListener(CategoryOrderAdapter categoryOrderAdapter) {
        this.mAdapter = categoryOrderAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.mAdapter.onAddCategoryClick(view);
    }
}
