/*
 * A click listener that holds a result view holder, a text value and a local app result captured
 * when it is created. On a click it forwards all three, plus the clicked view, to the holder's
 * handleLocalBranchClick, so each click stays tied to the result it was built with.
 */
package com.mi.globallauncher;

import android.view.View;

import io.branch.search.BranchLocalAppResult;

public final class LdsBranchLocalResultClickListener implements View.OnClickListener {
    private final LdsBranchSearchResultViewHolder viewHolder;
    private final String text;
    private final BranchLocalAppResult localAppResult;

    public LdsBranchLocalResultClickListener(LdsBranchSearchResultViewHolder ldsBranchSearchResultViewHolder, String text, BranchLocalAppResult branchLocalAppResult) {
        this.viewHolder = ldsBranchSearchResultViewHolder;
        this.text = text;
        this.localAppResult = branchLocalAppResult;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.handleLocalBranchClick(this.text, this.localAppResult, view);
    }
}
