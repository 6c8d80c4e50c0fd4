/*
 * Sizes every seat to an equal share of the content width and centres the row by insetting its
 * first child. The width is cached by updateViewWidth, so that must run once the content has its
 * size; until then the width is 0 and so is every seat. The decoration takes effect only once the
 * caller adds it to the RecyclerView.
 */
package com.miui.home.launcher.hotseats;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


// lays the list dock out in one row of equal seats, centred in the dock
public class HotSeatsListContentFoldLayoutManager extends LinearLayoutManager {
    protected final HotSeatsListContent mContent;
    protected final HotSeatsListContentAdapter mAdapter;
    private int mViewWidth;
    private final RecyclerView.ItemDecoration mDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // the first seat is moved in so that the row stands in the middle of the dock
            if (parent.getChildAdapterPosition(view) == 0) {
                // Example: a width of 1000, seats of 125 and 5 items leave 375 free, so the first
                // seat is inset by 187. When the items overflow, free is negative and the inset
                // stays 0.
                int free = mViewWidth - getItemWidth() * state.getItemCount();
                outRect.left = Math.max(0, free / 2);
            }
        }
    };

    public HotSeatsListContentFoldLayoutManager(Context context, HotSeatsListContent content, HotSeatsListContentAdapter adapter) {
        super(context, RecyclerView.HORIZONTAL, false);
        this.mContent = content;
        this.mAdapter = adapter;
    }

    public RecyclerView.ItemDecoration getDecoration() {
        return this.mDecoration;
    }

    public void updateViewWidth() {
        this.mViewWidth = this.mContent.getWidth();
    }

    // the seats share the dock's width: as many as the dock may hold at most
    public int getItemWidth() {
        // Integer division, so up to getMaxSeats() - 1 pixels of the width stay unused.
        return this.mViewWidth / getMaxSeats();
    }

    protected int getMaxSeats() {
        return HotSeatsList.getMaxItemCount() + HotSeatsList.MAX_RECOMMEND_COUNT;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(getItemWidth(), RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Overwrites the width on every check and accepts any params, so children follow the
        // current seat width after the width changes.
        lp.width = getItemWidth();
        return true;
    }
}
