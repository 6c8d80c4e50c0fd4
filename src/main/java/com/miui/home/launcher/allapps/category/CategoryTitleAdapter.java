/*
 * Rebuilds one inflated title view per page each time notifyDataSetChanged runs, reading the names
 * from the container's page list, and marks the selection by index. Each title's click listener is
 * built with the index it was made for, and the rebind method switches the pager to that index.
 */
package com.miui.home.launcher.allapps.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.home.R;

/** The row of page titles over the drawer's pages; a tapped title shows its page. */
public class CategoryTitleAdapter {
    private final AllAppsCategoryListContainer mContainer;
    private final ViewGroup mTitleContainer;

    CategoryTitleAdapter(AllAppsCategoryListContainer container, ViewGroup titleContainer) {
        this.mContainer = container;
        this.mTitleContainer = titleContainer;
    }

    void notifyDataSetChanged() {
        // Old titles are dropped rather than reused, so the selection is lost and the caller has
        // to call setSelected again.
        this.mTitleContainer.removeAllViews();
        for (int i = 0; i < this.mContainer.getCategoryList().size(); i++) {
            this.mTitleContainer.addView(getTitleView(i));
        }
    }

    private View getTitleView(int position) {
        // Passing the container with attachToRoot false gives the view the container's layout
        // params and leaves adding it to addView.
        TextView title = (TextView) LayoutInflater.from(this.mTitleContainer.getContext()).inflate(R.layout.all_apps_category_title, this.mTitleContainer, false);
        title.setText(this.mContainer.getCategoryList().get(position).getCategoryName());
        title.setOnClickListener(new CategoryTitleAdapterClickListener(this, position));
        return title;
    }

    void setSelected(int position) {
        for (int i = 0; i < this.mTitleContainer.getChildCount(); i++) {
            // An index past the last title leaves no title selected.
            this.mTitleContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public void _lambda$getTitleView$0$CategoryTitleAdapter(int position, View view) {
        this.mContainer.switchToPage(position);
    }
}
