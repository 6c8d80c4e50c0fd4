/*
 * Feeds a BaseAdapter-backed view with local link results from the Branch search library, drawing
 * each one as a grid item. setFrequentUsedApps replaces the held list with at most maxCount links
 * and notifies observers. getView then inflates or reuses an item view, keeps a ViewHolder in its
 * tag, and has that holder draw the link at the given position. The light-mode flag is read when
 * an item is drawn, so it only affects items drawn after it is set.
 */
package com.mi.globallauncher.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mi.globallauncher.R;

import io.branch.search.BranchLocalLinkResult;

import java.util.ArrayList;
import java.util.List;

public class BranchAppsGridAdapter extends BaseAdapter {
    private static final String TAG = "BranchAppsGridAdapter";

    private Context mContext;

    private List<BranchLocalLinkResult> links = new ArrayList<>();

    private boolean mIsInLightMode;

    private float mScale = 1F;

    public BranchAppsGridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return links == null ? 0 : links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to recycle. The holder goes into the view's
        // tag so a recycled view can find its container again without another lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_apps_search_lds_item,
                    null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            viewHolder.updateView(position);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view still shows its previous link until the holder redraws it with the
            // link at the new position.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.updateView(position);
        }

        return convertView;
    }

    /**
     * Clear old list and add new list to it.
     *
     * @param list The list which need to be added to this adapter.
     */
    public void setFrequentUsedApps(List<BranchLocalLinkResult> list, int maxCount) {
        // The list is cleared first, so a null or empty input leaves the adapter empty.
        links.clear();
        if (list != null && list.size() != 0) {
            // Example: 10 links with maxCount 8 keep the first 8, and 3 links with maxCount 8 keep
            // all 3. A negative maxCount makes subList throw.
            int size = Math.min(list.size(), maxCount);
            links.addAll(list.subList(0, size));
        }
        notifyDataSetChanged();
    }

    public void setIsInLightMode(boolean isInLightMode) {
        this.mIsInLightMode = isInLightMode;
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    class ViewHolder {
        ViewGroup icon;

        ViewHolder(View holderView) {
            icon = holderView.findViewById(R.id.item_container);
        }

        void updateView(int position) {
            // Reads the adapter's current list, so position must be below getCount.
            BranchLocalLinkResult link = links.get(position);

            // getDimension returns the dimension resource in pixels as a float, and that value is
            // passed straight to addTitleView.
            float iconSize = icon.getContext().getResources()
                    .getDimension(R.dimen.all_apps_search_item_icon_size);

            FormatUtil.addTitleView(icon.getContext(), icon, link, iconSize, mIsInLightMode, false,
                    false, false, false);
        }
    }
}
