/*
 * Supplies the rows of the search mask list, where each SearchMaskItem's type selects one of six
 * layouts and a matching inner ViewHolder. For a new row, getView inflates a layout and holder and
 * keeps the holder as the view's tag. On reuse it reads the holder back from the tag. In both
 * cases updateView binds the row. The setters fill adapter-level state (item, game, app and tag
 * lists, click listeners, light-mode flag, column count and icon scale) that the holders read
 * while binding. The list setters call notifyDataSetChanged; the other setters take effect only at
 * the next bind.
 */
package com.mi.globallauncher.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;
import com.mi.globallauncher.advertise.adapter.RecommendGamesGridAdapter;
import com.mi.globallauncher.advertise.data.RecommendGameItem;
import com.mi.globallauncher.local.FrequentUsedAppClickListener;
import com.mi.globallauncher.local.FrequentUsedAppInfo;
import com.mi.globallauncher.local.FrequentUsedAppsGridAdapter;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.util.CommercialUtils;
import com.mi.globallauncher.view.ReversibleTagGroup;
import com.miui.privacy.track.SensorsAnalyticsCollector;

import java.util.ArrayList;
import java.util.List;

public class SearchResultMaskAdapter extends BaseAdapter {
    private static final String TAG = "SearchResultMaskAdapter";
    private Context mContext;
    /**
     * Adapter-owned list. setItemList copies into it rather than keeping the caller's list, so
     * later changes to the caller's list do not show here.
     */
    private List<SearchResultMaskView.SearchMaskItem> mItemList = new ArrayList<>();
    private SearchResultMaskView.SearchMaskPermissionListener mSearchMaskPermissionListener;
    private SearchResultMaskView.QuickSearchGuideListener mQuickSearchGuideListener;
    private RecommendGamesGridAdapter.RecommendGameClickListener gameClickListener;
    /**
     * Unlike the other lists, this holds the caller's own list reference, set by setTagList. It
     * may become null, which SearchHintViewHolder checks before use.
     */
    private List<String> mTagList = new ArrayList<>();
    private int mPermissionRequestCode;
    private List<RecommendGameItem> mRecommendGameList = new ArrayList<>();
    private List<FrequentUsedAppInfo> mFrequentUsedAppList = new ArrayList<>();
    private FrequentUsedAppClickListener mAppClickListener;
    private ReversibleTagGroup.OnTagClickListener mTagClickListener;
    /**
     * The theme flag, column count and icon scale are read by the holders at bind time. Their
     * setters do not notify, so a change shows only when a row is rebound.
     */
    private boolean mIsInLightMode = true;
    /**
     * Column count for both frequent-app grids and also the size threshold for filling the second
     * grid; the default is 5.
     */
    private int mRecommendNumColumn = 5;
    private float mScale = 1.0f;

    public SearchResultMaskAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored on each SearchMaskItem picks the layout in getView, so it has to stay
        // within 0 to 5 to match getViewTypeCount.
        SearchResultMaskView.SearchMaskItem item = (SearchResultMaskView.SearchMaskItem) getItem(position);
        return item.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // A layout and holder are built only for a new slot. The holder is kept as the view's tag
        // so later rebinds skip the findViewById lookups.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    // Inflating with a null parent means the root's XML layout params are not
                    // applied to the row.
                    view = LayoutInflater.from(mContext).inflate(R.layout.all_apps_search_location_permission, null);
                    viewHolder = new PermissionGuideViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.all_apps_search_result_hint, null);
                    viewHolder = new SearchHintViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(mContext).inflate(R.layout.all_apps_search_frequent_use, null);
                    viewHolder = new FrequentUsedAppsViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(mContext).inflate(R.layout.all_apps_search_recommend, null);
                    viewHolder = new RecommendAppsViewHolder(view);
                    break;
                case 4:
                    view = LayoutInflater.from(mContext).inflate(R.layout.all_apps_quick_search_guide, null);
                    viewHolder = new QuickSearchGuideViewHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(mContext).inflate(R.layout.all_apps_zero_state_item, null);
                    viewHolder = new ZeroStateShortcutViewHolder(view);
                    break;
            }
            if (viewHolder != null) {
                viewHolder.updateView(position);
            }
            if (view != null) {
                view.setTag(viewHolder);
            }
        } else {
            // Reuse relies on the list handing back a convertView of the same view type, so the
            // tag cast yields the holder class for this position's type.
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.updateView(position);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of layouts handled in getView, so that a recycled view only ever
        // goes back to a holder of its own type.
        return 6;
    }

    /**
     * Null or empty input just clears the list, and notifyDataSetChanged then triggers a rebind.
     * The parameter shadows the field, which is why the field is written as this.mItemList.
     */
    public void setItemList(List<SearchResultMaskView.SearchMaskItem> mItemList) {
        this.mItemList.clear();
        if (mItemList != null && !mItemList.isEmpty()) {
            this.mItemList.addAll(mItemList);
        }
        notifyDataSetChanged();
    }

    public void setRecommendGameList(List<RecommendGameItem> list) {
        mRecommendGameList.clear();
        // Same copy-or-clear rule as setItemList, and notifyDataSetChanged runs in either case.
        if (list != null && list.size() != 0) {
            mRecommendGameList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void updateShowingRecommendAdList() {
    }

    public void setGameClickListener(RecommendGamesGridAdapter.RecommendGameClickListener listener) {
        gameClickListener = listener;
    }

    public void setFrequentUsedAppClickListener(FrequentUsedAppClickListener listener) {
        mAppClickListener = listener;
    }

    public void setQuickSearchGuideListener(SearchResultMaskView.QuickSearchGuideListener quickSearchGuideListener) {
        this.mQuickSearchGuideListener = quickSearchGuideListener;
    }

    public void setTagList(List<String> tagList) {
        // Stores the reference without copying or notifying; the new tags appear on the next
        // SearchHintViewHolder bind.
        this.mTagList = tagList;
    }

    public void setFrequentUsedAppList(List<FrequentUsedAppInfo> list) {
        mFrequentUsedAppList.clear();
        if (list != null && list.size() != 0) {
            mFrequentUsedAppList.addAll(list);
            // Recommended-app analytics are tracked once per call with a non-empty list, not once
            // per bind.
            SensorsAnalyticsCollector.trackRecommendApp();
        }
        notifyDataSetChanged();
    }

    public boolean isRecommendAppsEmpty() {
        // Checks the recommended game list, not the frequent-used apps list.
        return mRecommendGameList.size() == 0;
    }

    public void setTagClickListener(ReversibleTagGroup.OnTagClickListener listener) {
        this.mTagClickListener = listener;
    }

    public void setIsInLightMode(boolean isInLightMode) {
        this.mIsInLightMode = isInLightMode;
    }

    public void setRecommendNumColumn(int recommendNumColumn) {
        this.mRecommendNumColumn = recommendNumColumn;
    }

    public void setFrequentUseIconScale(float scale) {
        this.mScale = scale;
    }

    public void setPermissionListener(SearchResultMaskView.SearchMaskPermissionListener listener) {
        mSearchMaskPermissionListener = listener;
    }

    public void onPermissionViewShow() {
        if (mSearchMaskPermissionListener != null) {
            // The guide counts as shown when the permission button was clicked before or the
            // branch switch is on. Without a listener nothing is reported.
            boolean isShow = BranchInterface.getCommercialPref().isUniSearchPermissionButtonClicked() || BranchInterface.getCommercialPref().isBranchSwitchOn();
            mSearchMaskPermissionListener.onPermissionGuideShow(isShow);
        }
    }

    public void setPermissionRequestCode(int requestCode) {
        mPermissionRequestCode = requestCode;
    }

    /**
     * Base for the per-type holders. getView calls updateView on every bind, for both new and
     * recycled views.
     */
    abstract class ViewHolder {

        abstract void updateView(int position);
    }

    class ZeroStateShortcutViewHolder extends ViewHolder {

        public ZeroStateShortcutViewHolder(View view) {
        }

        @Override
        void updateView(int position) {
        }
    }

    class PermissionGuideViewHolder extends ViewHolder {

        PermissionGuideViewHolder(View view) {
        }

        @Override
        void updateView(int position) {
        }
    }

    class SearchHintViewHolder extends ViewHolder {
        LinearLayout searchResultHintContainer;
        ReversibleTagGroup uniSearchHintGroup;
        TextView searchHintTitle;

        SearchHintViewHolder(View view) {
            searchResultHintContainer = (LinearLayout) view.findViewById(R.id.search_result_hint);
            uniSearchHintGroup = (ReversibleTagGroup) view.findViewById(R.id.uni_search_hint);
            searchHintTitle = (TextView) view.findViewById(R.id.search_hint_title);
        }

        @Override
        void updateView(int position) {
            // Without the tag group there is nothing to bind, so the whole update is skipped.
            if (uniSearchHintGroup == null) {
                return;
            }
            // Tags are cleared first so that a recycled row does not keep stale tags while colors
            // and the new tag set are applied.
            uniSearchHintGroup.setTags(new ArrayList<>());
            updateSearchResultHints();
            // The listener is set again on every bind, so a changed mTagClickListener takes effect
            // at the next rebind.
            uniSearchHintGroup.setOnTagClickListener(mTagClickListener);
        }

        private void updateSearchResultHints() {
            final Context context = searchResultHintContainer.getContext();
            if (mIsInLightMode) {
                searchHintTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                uniSearchHintGroup.setTextColor(ContextCompat.getColor(context, R.color.alpha60black));
                uniSearchHintGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            } else {
                searchHintTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                uniSearchHintGroup.setTextColor(ContextCompat.getColor(context, R.color.alpha90white));
                uniSearchHintGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_mode_bg_color));
            }
            // Tags show only when all three hold: a non-empty tag list, branch search open and a
            // network available. Otherwise the tags are cleared and the container's background is
            // removed.
            if (mTagList != null && mTagList.size() > 0
                    && BranchInterface.branchSearchIns().isBranchOpen()
                    && CommercialUtils.isNetworkAvailable(uniSearchHintGroup.getContext())) {
                uniSearchHintGroup.setTags(mTagList);
            } else {
                uniSearchHintGroup.setTags(new ArrayList<>());
                searchResultHintContainer.setBackground(null);
            }
        }
    }

    class QuickSearchGuideViewHolder extends ViewHolder {
        private LinearLayout mQuickSearchGuide;
        private Context mContext;
        private TextView mFirstText;
        private TextView mSecondText;

        QuickSearchGuideViewHolder(View view) {
        }

        @Override
        void updateView(int position) {
        }

        // Click handler for the first guide entry
        void onGuideFirstClick(int position, View view) {
        }

        // Click handler for the second guide entry
        void onGuideSecondClick(int position, View view) {
        }
    }

    class FrequentUsedAppsViewHolder extends ViewHolder {
        LinearLayout frequentContainer;
        GridView frequentGrid1;
        GridView frequentGrid2;

        FrequentUsedAppsViewHolder(View view) {
            frequentContainer = (LinearLayout) view.findViewById(R.id.frequent_apps_container);
            frequentGrid1 = (GridView) view.findViewById(R.id.frequent_apps_grid1);
            frequentGrid2 = (GridView) view.findViewById(R.id.frequent_apps_grid2);
        }

        @Override
        void updateView(int position) {
            // Used only for drawables; the grid adapters below get the adapter-level mContext
            // instead.
            final Context context = frequentContainer.getContext();
            frequentGrid1.setNumColumns(mRecommendNumColumn);
            frequentGrid2.setNumColumns(mRecommendNumColumn);
            frequentGrid1.setVerticalScrollBarEnabled(false);
            frequentGrid2.setVerticalScrollBarEnabled(false);
            // The themed card background is set first and then removed below when there are no
            // apps, so an empty list shows no card in either theme.
            if (mIsInLightMode) {
                frequentContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_item_card_bg));
            } else {
                frequentContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_item_card_bg_dark));
            }
            if (mFrequentUsedAppList == null || mFrequentUsedAppList.size() == 0) {
                frequentContainer.setBackground(null);
            } else {
                // Each bind builds new grid adapters from the current list, so changes to the
                // list, scale, listener or theme reach the grids at the next rebind.
                FrequentUsedAppsGridAdapter adapter = new FrequentUsedAppsGridAdapter(mContext);
                adapter.setFrequentUsedApps(mFrequentUsedAppList, mRecommendNumColumn);
                adapter.setScale(mScale);
                adapter.setAppClickListener(mAppClickListener);
                adapter.setIsInLightMode(mIsInLightMode);
                frequentGrid1.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The second grid is filled only with at least two full rows; for example 5
                // columns need 10 apps, and it then gets apps from index 5 on. Below that
                // threshold it is emptied.
                if (mFrequentUsedAppList.size() >= mRecommendNumColumn * 2) {
                    FrequentUsedAppsGridAdapter adapter2 = new FrequentUsedAppsGridAdapter(mContext);
                    // subList is a view over mFrequentUsedAppList, not a copy. With 12 apps and 5
                    // columns it covers indices 5 through 11.
                    adapter2.setFrequentUsedApps(mFrequentUsedAppList.subList(mRecommendNumColumn, mFrequentUsedAppList.size()), mRecommendNumColumn);
                    adapter2.setScale(mScale);
                    adapter2.setAppClickListener(mAppClickListener);
                    adapter2.setIsInLightMode(mIsInLightMode);
                    frequentGrid2.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                } else {
                    // Clearing the adapter stops a recycled row from still showing an earlier
                    // second grid.
                    frequentGrid2.setAdapter(null);
                }
            }
        }
    }

    class RecommendAppsViewHolder extends ViewHolder {
        LinearLayout recommendContainer;
        GridView recommendLine1;
        GridView recommendLine2;
        TextView recommendTitle;

        RecommendAppsViewHolder(View view) {
            recommendContainer = (LinearLayout) view.findViewById(R.id.recommend_container);
            recommendTitle = (TextView) view.findViewById(R.id.recommend_title);
            recommendLine1 = (GridView) view.findViewById(R.id.recommend_line_1);
            recommendLine2 = (GridView) view.findViewById(R.id.recommend_line_2);
        }

        @Override
        void updateView(int position) {
            final Context context = recommendContainer.getContext();
            if (mIsInLightMode) {
                recommendContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_item_card_bg));
                recommendTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else {
                recommendContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_item_card_bg_dark));
                recommendTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            // A new adapter is built on each bind and given the adapter-owned game list, which may
            // be empty.
            RecommendGamesGridAdapter adapter = new RecommendGamesGridAdapter(mContext);
            adapter.setRecommendGameItems(mRecommendGameList);
            adapter.setGameClickListener(gameClickListener);
            recommendLine1.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
