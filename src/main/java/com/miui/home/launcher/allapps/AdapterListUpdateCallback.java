/*
 * Sends list-diff callbacks on to a RecyclerView adapter, either as fine-grained range
 * notifications or as one full data-set refresh. The range calls are used only while animations
 * are enabled and a RecyclerView is attached. The attach and detach methods keep that view
 * reference up to date. Subclasses can override the before/after hooks, which wrap only the full
 * refresh.
 */
package com.miui.home.launcher.allapps;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterListUpdateCallback implements ListUpdateCallback {
    private final RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;

    public AdapterListUpdateCallback(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Runs only just before a full notifyDataSetChanged, never before a range notification.
     */
    protected void beforeNotifyData() {
    }

    protected void afterNotifyData() {
    }

    protected boolean isAnimEnable() {
        return true;
    }

    /**
     * The view must be attached here before range notifications are used; until then every change
     * falls back to a full refresh.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public void onDetachedFromRecyclerView() {
        this.mRecyclerView = null;
    }

    /**
     * Returns true after doing a full refresh, so the caller skips its own range call. Returns
     * false only when animation is enabled and a RecyclerView is attached.
     */
    private boolean notifyAllIfNoAnim() {
        if (isAnimEnable() && this.mRecyclerView != null) {
            return false;
        }
        beforeNotifyData();
        this.mAdapter.notifyDataSetChanged();
        afterNotifyData();
        return true;
    }

    @Override
    public void onInserted(int position, int count) {
        if (!notifyAllIfNoAnim()) {
            this.mAdapter.notifyItemRangeInserted(position, count);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        if (!notifyAllIfNoAnim()) {
            this.mAdapter.notifyItemRangeRemoved(position, count);
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (!notifyAllIfNoAnim()) {
            this.mAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        if (!notifyAllIfNoAnim()) {
            this.mAdapter.notifyItemRangeChanged(position, count, payload);
        }
    }
}
