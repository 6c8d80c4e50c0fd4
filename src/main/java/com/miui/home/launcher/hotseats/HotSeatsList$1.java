/*
 * Forwards each change reported by DiffUtil to the list's current adapter as the matching range
 * notification, so rows are updated individually instead of rebinding all at once.
 */
package com.miui.home.launcher.hotseats;

import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.function.BiConsumer;

// hands the dock list's changes on to its adapter
class HotSeatsList$1 implements ListUpdateCallback {
    final HotSeatsList this$0;

    HotSeatsList$1(HotSeatsList hotSeatsList) {
        this.this$0 = hotSeatsList;
    }

    @Override
    public void onInserted(int position, int count) {
        this.this$0.getAdapter().notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.this$0.getAdapter().notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // The move is wrapped in a BiConsumer and applied at once to the two positions.
        BiConsumer moved = new _$$Lambda$HotSeatsList$1$fjPONANiCVWzuffaLrOaFs3mvig(this, fromPosition, toPosition);
        moved.accept(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        this.this$0.getAdapter().notifyItemRangeChanged(position, count, payload);
    }

    void _lambda$onMoved$2$HotSeatsList$1(int fromPosition, int toPosition, Integer from, Integer to) {
        // Uses only the boxed positions; the first two ints carry the same values.
        this.this$0.getAdapter().notifyItemMoved(from, to);
    }
}
