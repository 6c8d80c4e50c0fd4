/*
 * Lets DiffUtil compare hotseat adapter items by passing both checks, identity first and content
 * second, to AdapterItem itself. List diffing then moves, inserts or changes only the rows that
 * differ.
 */
package com.miui.home.launcher.hotseats;

import androidx.recyclerview.widget.DiffUtil;

class HotSeatsListItemCallback extends DiffUtil.ItemCallback<HotSeatsList.AdapterItem> {
    final HotSeatsList hotSeatsList;

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areItemsTheSame(HotSeatsList.AdapterItem old, HotSeatsList.AdapterItem item) {
        return old.areItemsTheSame(item);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areContentsTheSame(HotSeatsList.AdapterItem old, HotSeatsList.AdapterItem item) {
        return old.areContentsTheSame(item);
    }

    HotSeatsListItemCallback(HotSeatsList hotSeatsList) {
        super();
        this.hotSeatsList = hotSeatsList;
    }
}
