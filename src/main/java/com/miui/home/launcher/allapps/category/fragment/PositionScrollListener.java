/*
 * One-shot scroll listener for a CategoryScrollTask: when the list comes to rest it detaches
 * itself and hands the task's position to the fragment's handleCategoryData.
 */
package com.miui.home.launcher.allapps.category.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class PositionScrollListener extends RecyclerView.OnScrollListener {
    final CategoryScrollTask outer;

    PositionScrollListener(CategoryScrollTask outer) {
        this.outer = outer;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Removing itself first keeps later idle states from running handleCategoryData again
            // for the same task.
            outer.fragment.mRecyclerView.removeOnScrollListener(this);
            outer.fragment.handleCategoryData(outer.position);
        }
    }
}
