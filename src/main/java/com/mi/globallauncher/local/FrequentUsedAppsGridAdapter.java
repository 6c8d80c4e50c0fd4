/*
 * Feeds a grid with frequently used apps, drawing each one through ItemInfoWithIcon and
 * FormatUtil.addTitleView. setFrequentUsedApps replaces the list with at most maxCount items.
 * getView inflates or reuses a view, draws the item, and sets tap and long-press handlers that
 * forward the item's container to the FrequentUsedAppClickListener. A tap also clears the item's
 * new-install mark and redraws the item. setAppClickListener must be called before any tap, and
 * setScale before holders are created, because the scale is read only in the holder's constructor.
 */
package com.mi.globallauncher.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mi.globallauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for frequently used apps.
 */
public class FrequentUsedAppsGridAdapter extends BaseAdapter {
    private Context mContext;

    private List<FrequentUsedAppInfo> mFrequentUsedAppList = new ArrayList<>();

    private FrequentUsedAppClickListener mAppClickListener;

    private boolean mIsInLightMode;

    private float mScale = 1F;

    public FrequentUsedAppsGridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mFrequentUsedAppList == null ? 0 : mFrequentUsedAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFrequentUsedAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout
                    .all_apps_search_recommend_item, parent, false);

            viewHolder = new ViewHolder(convertView);
            viewHolder.updateView(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.updateView(position);
        }

        // Handlers are set again on every call, so a recycled view acts on the position it has
        // just drawn. Each lambda captures that position and that holder.
        convertView.setOnClickListener(v -> onItemClick(position, viewHolder, v));
        convertView.setOnLongClickListener(v -> onItemLongClick(v));
        return convertView;
    }

    /**
     * Called when tapping the item.
     */
    public void onItemClick(int position, ViewHolder viewHolder, View view) {
        // The listener is called before the mark is cleared. The same holder then redraws the item
        // so the mark goes away at once.
        mAppClickListener.onAppClick(view.findViewById(R.id.item_container));
        mFrequentUsedAppList.get(position).setNewInstall(false);
        viewHolder.updateView(position);
    }

    /**
     * Called when long pressing the item.
     */
    public boolean onItemLongClick(View view) {
        mAppClickListener.onAppLongClick(view.findViewById(R.id.item_container));
        // Returning false reports the long press as not handled.
        return false;
    }

    public void setAppClickListener(FrequentUsedAppClickListener appClickListener) {
        this.mAppClickListener = appClickListener;
    }

    /**
     * Clear old list and add new list to it.
     *
     * @param list The list which need to be added to this adapter.
     */
    public void setFrequentUsedApps(List<FrequentUsedAppInfo> list, int maxCount) {
        mFrequentUsedAppList.clear();
        if (list != null && list.size() != 0) {
            // Example: 4 apps with maxCount 8 keep all 4, and a null list leaves the grid empty.
            int size = Math.min(list.size(), maxCount);
            mFrequentUsedAppList.addAll(list.subList(0, size));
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

            // Scaling applies only when the view already has layout params.
            ViewGroup.LayoutParams layoutParams = holderView.getLayoutParams();
            if (layoutParams != null) {
                // Example: a 100 by 120 pixel item with scale 0.9 becomes 90 by 108, because the
                // int cast drops fractions. A special value such as MATCH_PARENT (-1) times 0.9
                // casts to 0.
                layoutParams.height = (int) (layoutParams.height * mScale);
                layoutParams.width = (int) (layoutParams.width * mScale);
            }
        }

        void updateView(int position) {
            FrequentUsedAppInfo data = mFrequentUsedAppList.get(position);

            // Wraps the stored item through ItemInfoWithIcon.fromAppInfo with null as the first
            // argument. The new-install mark is passed on to addTitleView separately.
            ItemInfoWithIcon info = ItemInfoWithIcon.fromAppInfo(null, data);
            // The icon size comes from the resource without mScale applied, unlike the holder's
            // frame.
            float iconSize = mContext.getResources().getDimension(R.dimen
                    .all_apps_search_item_icon_size);

            FormatUtil.addTitleView(mContext, icon, info, iconSize, mIsInLightMode,
                    false, true, data.isNewInstall(), false);
        }
    }
}
