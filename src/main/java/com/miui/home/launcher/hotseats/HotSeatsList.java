/*
 * Keeps the dock's items in seat order, an optional drag outline and the recommended recent apps,
 * and turns them into the adapter's entry list. Every change goes through update. It rebuilds the
 * entries, rewrites each item's cellX to its position, and then either diffs against the previous
 * entries or notifies the adapter of a full change. The recents provider calls back through
 * onRecommendUpdate once the constructor has registered this list with it.
 */
package com.miui.home.launcher.hotseats;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DiffUtil;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// the list dock's entries: its items in seat order, the drag outline among them, then the recent apps it recommends
public class HotSeatsList implements RecommendContainer {
    public static final int MAX_RECOMMEND_COUNT = 3;
    static final int TYPE_SHORTCUT = 4;
    static final int TYPE_FOLDER = 8;
    static final int TYPE_OUTLINE = 16;
    static final int TYPE_RECOMMEND = 32;

    public static class AdapterItem {
        final int viewType;
        final ItemInfo itemInfo;
        final Drawable outline;
        final int cellX;

        AdapterItem(int viewType, ItemInfo itemInfo, Drawable outline) {
            this.viewType = viewType;
            this.itemInfo = itemInfo;
            this.outline = outline;
            // The cellX is copied when the entry is made, so a later change to the item's cellX
            // shows up as changed contents in the diff.
            this.cellX = itemInfo == null ? -1 : itemInfo.cellX;
        }

        public boolean areItemsTheSame(AdapterItem item) {
            // Any two outline entries count as the same, so moving the outline is a move, not a
            // removal and insertion; other entries must share their type and the same ItemInfo
            // instance.
            return this.viewType == item.viewType && (this.viewType == TYPE_OUTLINE || this.itemInfo == item.itemInfo);
        }

        public boolean areContentsTheSame(AdapterItem item) {
            return areItemsTheSame(item) && this.cellX == item.cellX && this.outline == item.outline;
        }
    }

    private final Context mContext;
    private final HotSeatsListRecentsAppProvider mRecentsProvider;
    private final BooleanSupplier mIsUserActive;
    private final HotSeatsListItemCallback mItemCallback = new HotSeatsListItemCallback(this);
    private final ArrayList<ItemInfo> mItemInfoList = new ArrayList<>();
    private List<AdapterItem> mAdapterItems = new ArrayList<>();
    private HotSeatsListContentAdapter mAdapter;
    private AdapterItem mOutlineItem;
    /**
     * Index in the entry list where the outline is inserted, clamped to the item count at update
     * time.
     */
    private int mOutlinePosition;
    /**
     * A recommended app being dragged that can't be added to the launcher; update keeps it among
     * the recommendations.
     */
    private ItemInfo mCantAddToLauncherDraggingItem;

    public HotSeatsList(Context context, HotSeatsListRecentsAppProvider recentsProvider, BooleanSupplier isUserActive) {
        this.mContext = context;
        this.mRecentsProvider = recentsProvider;
        this.mIsUserActive = isUserActive;
        recentsProvider.setRecommendContainer(this);
    }

    public static int getMaxItemCount() {
        return DeviceConfig.getCellCountX();
    }

    public void setAdapter(HotSeatsListContentAdapter adapter) {
        this.mAdapter = adapter;
    }

    HotSeatsListContentAdapter getAdapter() {
        return this.mAdapter;
    }

    List<AdapterItem> getAdapterItems() {
        return this.mAdapterItems;
    }

    public List<ItemInfo> getItemInfoList() {
        return this.mItemInfoList;
    }

    public boolean isFull() {
        // Full when the item count reaches the grid's column count; the outline and
        // recommendations are not counted.
        return this.mItemInfoList.size() >= getMaxItemCount();
    }

    public void clear() {
        this.mItemInfoList.clear();
        this.mOutlineItem = null;
        update();
    }

    public void addItemInfo(ItemInfo item) {
        // Removing first keeps one entry per item, so adding an item that is already present moves
        // it.
        this.mItemInfoList.remove(item);
        // The item's cellX is clamped to the current list: with three items, cellX 7 inserts at 3
        // (the end) and -2 at 0.
        this.mItemInfoList.add(Utilities.boundToRange(item.cellX, 0, this.mItemInfoList.size()), item);
        update();
    }

    public void removeItemInfo(ItemInfo item) {
        if (this.mItemInfoList.remove(item)) {
            update();
        }
    }

    public void updateItemInfo(ItemInfo oldItemInfo, ItemInfo newItemInfo) {
        int index = this.mItemInfoList.indexOf(oldItemInfo);
        if (index >= 0) {
            // The replacement takes the old item's seat and cellX.
            newItemInfo.cellX = oldItemInfo.cellX;
            this.mItemInfoList.set(index, newItemInfo);
            update();
        }
    }

    public void updateItemIcons(List<ItemInfo> itemInfoList) {
        this.mItemInfoList.clear();
        this.mItemInfoList.addAll(itemInfoList);
        // Ordered with CellXComparator before update assigns positions as cellX.
        this.mItemInfoList.sort(new CellXComparator());
        update();
    }

    public boolean hasOutlineItem() {
        return this.mOutlineItem != null;
    }

    public void addOutlineItem(Drawable outline, int position) {
        this.mOutlineItem = new AdapterItem(TYPE_OUTLINE, null, outline);
        this.mOutlinePosition = position;
        update();
    }

    public void updateOutlineItem(int position) {
        // No update happens when there is no outline or its position is unchanged.
        if (this.mOutlineItem != null && position != this.mOutlinePosition) {
            this.mOutlinePosition = position;
            update();
        }
    }

    public void removeOutlineItem() {
        if (this.mOutlineItem != null) {
            this.mOutlineItem = null;
            update();
        }
    }

    // the dropped item takes the outline's seat; an item moved inside the dock leaves its old seat
    public boolean replaceOutline(ItemInfo itemInfo) {
        if (this.mOutlineItem == null) {
            return false;
        }
        int index = this.mOutlinePosition;
        int oldIndex = this.mItemInfoList.indexOf(itemInfo);
        if (oldIndex >= 0) {
            this.mItemInfoList.remove(oldIndex);
            // The outline position counts the dragged item's old seat, so removing an item before
            // it shifts the target down by one: items A, B, C and D with the outline at 3 and B
            // dragged give A, C, B, D.
            if (oldIndex < index) {
                index--;
            }
        }
        // Clamped so that an outline position past the end appends instead of throwing.
        index = Utilities.boundToRange(index, 0, this.mItemInfoList.size());
        this.mItemInfoList.add(index, itemInfo);
        this.mOutlineItem = null;
        update();
        return true;
    }

    public void setCantAddToLauncherDraggingItem(ItemInfo itemInfo) {
        this.mCantAddToLauncherDraggingItem = itemInfo;
    }

    // the dock's icons are bound again (the search app's icon among them)
    public void refreshSearchIcon() {
        if (this.mAdapter != null && !this.mItemInfoList.isEmpty()) {
            // Rebinds positions 0 through item count minus one.
            this.mAdapter.notifyItemRangeChanged(0, this.mItemInfoList.size());
        }
    }

    @Override
    public void onRecommendUpdate() {
        update();
    }

    private void update() {
        List<AdapterItem> items = new ArrayList<>();
        for (ItemInfo itemInfo : this.mItemInfoList) {
            // Positions are rewritten as seat numbers, so after any change cellX runs 0, 1, 2 and
            // so on with no gaps.
            itemInfo.cellX = items.size();
            items.add(new AdapterItem(itemInfo.isFolder() ? TYPE_FOLDER : TYPE_SHORTCUT, itemInfo, null));
        }
        if (this.mOutlineItem != null) {
            // The outline goes at its position among the items, or after the last one when that
            // position is larger; it always comes before the recommendations.
            items.add(Utilities.boundToRange(this.mOutlinePosition, 0, items.size()), this.mOutlineItem);
        }
        // a recommended app being dragged keeps its place until the drag ends
        List<ShortcutInfo> recommends = new ArrayList<>(this.mRecentsProvider.getRecommendItems());
        // Added in front, so the cap below never drops it.
        if (this.mCantAddToLauncherDraggingItem instanceof ShortcutInfo && !recommends.contains(this.mCantAddToLauncherDraggingItem)) {
            recommends.add(0, (ShortcutInfo) this.mCantAddToLauncherDraggingItem);
        }
        // At most MAX_RECOMMEND_COUNT recommendations are shown, taken from the front of the list.
        for (int i = 0; i < recommends.size() && i < MAX_RECOMMEND_COUNT; i++) {
            items.add(new AdapterItem(TYPE_RECOMMEND, recommends.get(i), null));
        }
        List<AdapterItem> oldItems = this.mAdapterItems;
        // The new list is stored before notifying, so the adapter reads it when it rebinds.
        this.mAdapterItems = items;
        if (this.mAdapter == null) {
            return;
        }
        // changes seen by the user animate; others are applied at once
        if (!this.mIsUserActive.getAsBoolean()) {
            this.mAdapter.notifyDataSetChanged();
            return;
        }
        // The old and new entry lists are compared with the item callback, and the differences are
        // dispatched as range notifications through HotSeatsList$1.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return mItemCallback.areItemsTheSame(oldItems.get(oldPosition), items.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return mItemCallback.areContentsTheSame(oldItems.get(oldPosition), items.get(newPosition));
            }
        }).dispatchUpdatesTo(new HotSeatsList$1(this));
    }
}
