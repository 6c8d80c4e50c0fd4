/*
 * Builds and fills the rows of Branch search results. The get methods create a view from an
 * inflater and a parent. The setup methods bind data and light- or dark-mode styling to a view.
 * Remote link clicks are also routed through this contract.
 */
package com.mi.globallauncher.branchInterface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mi.globallauncher.view.ReversibleTagGroup;

import io.branch.search.BranchAutoSuggestion;
import io.branch.search.BranchLinkResult;

import java.util.List;

public interface IBranchSearchResultUtils {
    View getAutoSuggestView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    View getBranchSearchItemView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    View getLdsBranchSearchItemView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    View getSearchLoadingDividerView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    View getSearchResultDividerView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    void setAutoSuggestList(List<BranchAutoSuggestion> listAutoSuggestions);

    /**
     * LdsBranchSearchResultViewHolder calls this with the tapped view's context and the first link
     * of an app result.
     */
    void setRemoteBranchClick(Context context, BranchLinkResult branchSearchResult);

    void setupAutoSuggestView(View view, boolean isLightMode, String title, ReversibleTagGroup.OnTagClickListener listener);

    void setupBranchItemView(View view, boolean isLightMode, BranchLinkResult branchSearchResult, int rank,
                             View.OnClickListener itemClickListener, boolean needPadding);

    void setupBranchSearchResultDivider(View view, boolean isLightMode);
}
