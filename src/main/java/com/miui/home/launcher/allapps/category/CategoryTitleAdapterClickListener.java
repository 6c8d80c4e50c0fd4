/*
 * View click listener that stores an adapter position when created and, on click, passes that
 * position and the clicked view to the title adapter's click handler.
 */
package com.miui.home.launcher.allapps.category;

import android.view.View;

public final class CategoryTitleAdapterClickListener implements View.OnClickListener {
    private final CategoryTitleAdapter adapter;
    private final int position;

    public CategoryTitleAdapterClickListener(CategoryTitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter._lambda$getTitleView$0$CategoryTitleAdapter(position, view);
    }
}
