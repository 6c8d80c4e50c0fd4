/*
 * Click listener for one quick-search guide row. It keeps the holder and position given at
 * construction and passes each click, with the clicked view, to the holder's onGuideFirstClick.
 */
package com.mi.globallauncher.search;

import android.view.View;

public final class QuickSearchGuideFirstClickListener implements View.OnClickListener {
    private final SearchResultMaskAdapter.QuickSearchGuideViewHolder holder;
    private final int position;

    public QuickSearchGuideFirstClickListener(SearchResultMaskAdapter.QuickSearchGuideViewHolder quickSearchGuideViewHolder, int i) {
        this.holder = quickSearchGuideViewHolder;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.onGuideFirstClick(this.position, view);
    }
}
