/*
 * Touch listener bound to one row's holder, so the adapter's onDragTouch knows which row is being
 * touched.
 */
package com.miui.home.launcher.allapps.settings;

import android.view.MotionEvent;
import android.view.View;

public final class CategoryOrderAdapterDragListener implements View.OnTouchListener {
    private final CategoryOrderAdapter mAdapter;
    private final CategoryOrderAdapter$ViewHolder mHolder;

    public CategoryOrderAdapterDragListener(CategoryOrderAdapter categoryOrderAdapter, CategoryOrderAdapter$ViewHolder holder) {
        this.mAdapter = categoryOrderAdapter;
        this.mHolder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The adapter's return value decides whether the touch is consumed.
        return this.mAdapter.onDragTouch(this.mHolder, view, event);
    }
}
