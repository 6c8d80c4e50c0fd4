package com.mi.globallauncher.search;

import com.mi.globallauncher.view.ReversibleTagGroup;

/**
 * Sends the clicked tag text from the tag group to the mask view.
 */
public final class SearchResultMaskViewTagClickListener implements ReversibleTagGroup.OnTagClickListener {
    private final SearchResultMaskView maskView;

    public SearchResultMaskViewTagClickListener(SearchResultMaskView searchResultMaskView) {
        this.maskView = searchResultMaskView;
    }

    @Override
    public void onTagClick(String str) {
        // The tag string is passed on unchanged.
        this.maskView.onSearchHintTagClick(str);
    }
}
