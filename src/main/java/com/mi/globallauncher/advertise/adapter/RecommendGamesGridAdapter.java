/*
 * Grid adapter that shows recommended games as icon-and-title cells and reports taps to one
 * optional listener. Items are copied into the adapter's own list. Each cell is inflated once and
 * then recycled. The listener is read when a cell is tapped, not when it is bound.
 */
package com.mi.globallauncher.advertise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.globallauncher.R;
import com.mi.globallauncher.advertise.data.RecommendGameItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendGamesGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecommendGameItem> mItems = new ArrayList<>();
    private RecommendGameClickListener mGameClickListener;

    public interface RecommendGameClickListener {
        void onGameClick(RecommendGameItem item);
    }

    public RecommendGamesGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen here; null simply
     * empties the adapter.
     */
    public void setRecommendGameItems(List<RecommendGameItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void setGameClickListener(RecommendGameClickListener listener) {
        mGameClickListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is offered; a reused cell is rebound by the
            // lines below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_apps_search_recommend_item, parent, false);
        }
        final RecommendGameItem item = mItems.get(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(item.getTitle());
        ImageView icon = convertView.findViewById(R.id.deep_link_icon);
        // Picasso shows the placeholder until the image arrives; with no URL, no load is started.
        if (item.getIconUrl() != null) {
            Picasso.get().load(item.getIconUrl()).placeholder(R.drawable.place_holder).into(icon);
        }
        convertView.setOnClickListener(v -> {
            // The field is read on each tap, so a listener set after binding still gets clicks,
            // and a null listener drops them.
            if (mGameClickListener != null) {
                mGameClickListener.onGameClick(item);
            }
        });
        return convertView;
    }
}
