/*
 * Grid row holder that shows one Branch result as a single title, either a remote app result with
 * links or a local app result. Each update call sets the text, a black or white colour chosen by
 * light mode, and a fresh click listener. A recycled holder therefore never keeps the previous
 * result's click action.
 */
package com.mi.globallauncher;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;

import io.branch.search.BranchAppResult;
import io.branch.search.BranchLinkResult;
import io.branch.search.BranchLocalAppResult;

public class LdsBranchSearchResultViewHolder extends AllAppsGridAdapter.ViewHolder {
    private final TextView mTitle;

    /**
     * The item view must be a ViewGroup. The title TextView is created here once, appended to it,
     * and reused by every later bind.
     */
    public LdsBranchSearchResultViewHolder(View itemView) {
        super(itemView);
        this.mTitle = new TextView(itemView.getContext());
        ((ViewGroup) itemView).addView(this.mTitle);
    }

    public void updateView(boolean isLightMode, BranchAppResult result, int index, boolean isSearchContent) {
        this.mTitle.setText(result.getAppName());
        this.mTitle.setTextColor(isLightMode ? Color.BLACK : Color.WHITE);
        this.itemView.setOnClickListener(v -> {
            // An empty link list makes the click do nothing. Otherwise only the first link goes to
            // the shared result utils with the tapped view's context.
            if (!result.getLinks().isEmpty()) {
                BranchLinkResult link = result.getLinks().get(0);
                BranchInterface.getBranchSearchResultUtils().setRemoteBranchClick(v.getContext(), link);
            }
        });
    }

    public void updateLocalBranchView(boolean isLightMode, BranchLocalAppResult result, int index) {
        this.mTitle.setText(result.getName());
        this.mTitle.setTextColor(isLightMode ? Color.BLACK : Color.WHITE);
        this.itemView.setOnClickListener(new LdsBranchLocalResultClickListener(this, result.getName(), result));
    }

    public void handleLocalBranchClick(String text, BranchLocalAppResult result, View view) {
        result.open(view.getContext());
    }
}
