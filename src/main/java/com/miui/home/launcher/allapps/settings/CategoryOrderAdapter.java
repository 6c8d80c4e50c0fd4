/*
 * Drives the reorderable category list in the category settings screen. Items come from an
 * AsyncListDiffer fed by submitList, and list changes reach the adapter through
 * CategoryOrderUpdateCallback, whose animation flag is switched on before user-driven changes. Row
 * clicks and drag-handle touches go through small listener classes to the on...Click and
 * onDragTouch methods, and the click handlers forward to the CategoryListener. Dragging uses an
 * ItemTouchHelper created in attachToRecyclerView. Each move swaps entries in
 * CategoryOrderAdapterList, and when the drag ends, a changed order is queued to the launcher
 * model as a CategoryOrderUpdateTask.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ItemTouchHelper.Callback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.allapps.AdapterListUpdateCallback;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.model.CategoryOrderUpdateTask;

import java.util.List;

public class CategoryOrderAdapter extends RecyclerView.Adapter<CategoryOrderAdapter$ViewHolder> {
    /**
     * Shared with the owning screen. Drag moves reorder it directly, and it also supplies the diff
     * config and the final ordered list.
     */
    private final CategoryOrderAdapterList mCategoryList;
    private final CategoryListener mCategoryListener;
    /**
     * Holds the list the adapter actually displays; every position and count lookup goes through
     * its current list.
     */
    private AsyncListDiffer<CategoryOrderAdapterList$AdapterItem> mDifferList;
    private ItemTouchHelper mItemTouchHelper;
    private final LayoutInflater mLayoutInflater;
    private CategoryOrderUpdateCallback mUpdateCallback;

    interface CategoryListener {
        void addCategory();

        void editCategory(int i);

        void removeCategory(int i);
    }

    /**
     * Update callback whose isAnimEnable override returns a flag that callers can switch on. The
     * flag starts false.
     */
    private class CategoryOrderUpdateCallback extends AdapterListUpdateCallback {
        private boolean mAnimEnable;

        CategoryOrderUpdateCallback(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        protected boolean isAnimEnable() {
            return this.mAnimEnable;
        }

        void setAnimEnable(boolean animEnable) {
            this.mAnimEnable = animEnable;
        }
    }

    private class TouchCallback extends ItemTouchHelper.Callback {
        private TouchCallback() {
        }

        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only category rows can be dragged, up and down.
            if (viewHolder.getItemViewType() == 1) {
                return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
            }
            // Other rows, including the add row, get no drag or swipe directions.
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }

        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            CategoryOrderAdapterList categoryList;
            int position = source.getAdapterPosition();
            int position2 = target.getAdapterPosition();
            // Move the item one step at a time until it reaches the target position.
            if (position < position2) {
                // Example: for source 1 and target 4, this swaps (1,2), (2,3) and (3,4). The
                // dragged entry ends at 4 and the old entries 2 to 4 each shift up one. A single
                // swap(1,4) would instead put entry 4 into slot 1.
                while (position < position2) {
                    categoryList = CategoryOrderAdapter.this.mCategoryList;
                    int position3 = position + 1;
                    categoryList.swap(position, position3);
                    position = position3;
                }
            } else {
                while (position > position2) {
                    categoryList = CategoryOrderAdapter.this.mCategoryList;
                    int i = position - 1;
                    categoryList.swap(position, i);
                    position = i;
                }
            }
            // Returning true tells ItemTouchHelper that the move was made.
            return true;
        }

        /**
         * The view type 2 row, which is bound as the add entry, can never be a drop target, so
         * categories cannot be dragged onto it.
         */
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            if (target.getItemViewType() != 2) {
                return true;
            }
            return false;
        }

        /**
         * Swipe flags are always 0 in getMovementFlags, so no swipe reaches this method.
         */
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // ItemTouchHelper passes null here when the drag ends, so only a newly picked row gets
            // marked selected.
            if (viewHolder != null) {
                viewHolder.itemView.setSelected(true);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setSelected(false);
            // Persisting once here, at release, rather than in onMove means a long drag queues a
            // single model task. An unchanged order queues nothing.
            if (CategoryOrderAdapter.this.mCategoryList.isCategoryOrderChanged()) {
                Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new CategoryOrderUpdateTask(CategoryOrderAdapter.this.mCategoryList.getOrderedCategoryList()));
            }
        }
    }

    /**
     * The remove, edit and add handlers forward to the CategoryListener, and the first two pass
     * only the category id.
     */
    public void onRemoveCategoryClick(CategoryInfo info, View view) {
        this.mCategoryListener.removeCategory(info.getCategoryId());
    }

    public void onEditCategoryClick(CategoryInfo info, View view) {
        this.mCategoryListener.editCategory(info.getCategoryId());
    }

    /**
     * Starts a drag as soon as the handle is pressed, without waiting for a long press.
     * attachToRecyclerView must have run first, since mItemTouchHelper is created there. Returning
     * false leaves the touch event unconsumed.
     */
    public boolean onDragTouch(CategoryOrderAdapter$ViewHolder holder, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Animation is enabled before the drag begins, so the list updates that follow are
            // applied with it on.
            this.mUpdateCallback.setAnimEnable(true);
            this.mItemTouchHelper.startDrag(holder);
        }
        return false;
    }

    public void onAddCategoryClick(View v) {
        this.mCategoryListener.addCategory();
    }

    /**
     * The differ reports changes to this adapter through mUpdateCallback and uses the diff config
     * supplied by the category list.
     */
    CategoryOrderAdapter(Context context, CategoryOrderAdapterList list, CategoryListener listener) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mCategoryList = list;
        this.mCategoryListener = listener;
        this.mUpdateCallback = new CategoryOrderUpdateCallback(this);
        this.mDifferList = new AsyncListDiffer(this.mUpdateCallback, this.mCategoryList.getDifferConfig());
    }

    void attachToRecyclerView(RecyclerView recyclerView) {
        // The helper is created once and reused, so repeated calls only reattach it to the given
        // RecyclerView.
        if (this.mItemTouchHelper == null) {
            this.mItemTouchHelper = new ItemTouchHelper(new TouchCallback());
        }
        this.mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    void submitList(List<CategoryOrderAdapterList$AdapterItem> itemList) {
        this.mDifferList.submitList(itemList);
    }

    /**
     * Positions index the differ's current list, which changes only after a submitted list has
     * been diffed and applied, not when submitList is called.
     */
    private CategoryOrderAdapterList$AdapterItem getItem(int pos) {
        return (CategoryOrderAdapterList$AdapterItem) this.mDifferList.getCurrentList().get(pos);
    }

    @Override
    public int getItemCount() {
        return this.mDifferList.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    @Override
    public CategoryOrderAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row kinds share one layout, and binding tells them apart. Any other view type
        // throws.
        if (viewType == 1 || viewType == 2) {
            return new CategoryOrderAdapter$ViewHolder(this.mLayoutInflater.inflate(2131558550, parent, false));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Unexpected view type:");
        sb.append(viewType);
        throw new RuntimeException(sb.toString());
    }

    @Override
    public void onBindViewHolder(CategoryOrderAdapter$ViewHolder holder, int position) {
        CategoryInfo info;
        int viewType = holder.getItemViewType();
        // Listeners are rebuilt on every bind, so each captures this row's CategoryInfo and holder
        // rather than those of a recycled row.
        if (viewType == 1) {
            info = getItem(position).categoryInfo;
            holder.title.setText(info.getCategoryName());
            holder.icon.setImageResource(2131231440);
            holder.icon.setContentDescription(Application.getInstance().getString(2131820573, new Object[]{info.getCategoryName()}));
            holder.icon.setOnClickListener(new CategoryOrderAdapterRemoveListener(this, info));
            holder.itemView.setOnClickListener(new CategoryOrderAdapterEditListener(this, info));
            holder.drag.setOnTouchListener(new CategoryOrderAdapterDragListener(this, holder));
        } else if (viewType == 2) {
            holder.icon.setImageResource(2131231439);
            holder.title.setText(2131820595);
            holder.itemView.setOnClickListener(new CategoryOrderAdapterAddListener(this));
            holder.drag.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the owning screen turn animation on before changes it triggers, such as removal or an
     * add or edit result.
     */
    public void setAnimEnable(boolean enable) {
        this.mUpdateCallback.setAnimEnable(enable);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attach and detach are forwarded so the update callback follows the RecyclerView this
        // adapter is currently shown in.
        this.mUpdateCallback.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.mUpdateCallback.onDetachedFromRecyclerView();
    }
}
