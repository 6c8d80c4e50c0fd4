/*
 * Lays out a folder's preview icons as a grid of large icons, with the remaining items packed four
 * to a slot as small icons. Views are added and removed through addPreView and removeLastPreView,
 * which keep mPvChildList and mRealPvChildCount in step. loadItemIcons binds folder contents,
 * sorted by prediction if enabled, to those views and resolves drawables asynchronously. onMeasure
 * and onLayout derive the grid from mLargeIconNum, and setIconNum changes that grid and re-lays it
 * out.
 */
package com.miui.home.launcher.folder;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.IconCache;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class BaseFolderIconPreviewContainer2X2 extends ViewGroup {
    public final String TAG = "FolderPreviewContainer2X2";
    private static final int SMALL_ICON_COLUMNS = 2;
    /**
     * This list holds the views in display order, and index i shows mPreviewContents[i].
     */
    public final ArrayList<FolderPreviewIconView> mPvChildList = new ArrayList<>();
    public int mRealPvChildCount;
    /**
     * Large icons fill slots 0 to mLargeIconNum-1 of the grid. The slot at index mLargeIconNum is
     * split into a 2x2 block of small icons.
     */
    public int mLargeIconNum = 3;
    /**
     * This is the cap on preview views. addPreView stops adding at this count.
     */
    private int mItemsMaxCount = 7;
    /**
     * New views, and views showing no icon, display this placeholder until a real icon loads.
     */
    public Drawable mFolderIconPlaceholderDrawable;
    public final FolderIconPreviewAnimDelegate mFolderIconPreviewAnimDelegate = new FolderIconPreviewAnimDelegate();
    /**
     * This rectangle is the grid slot that holds the small icons. onLayout recomputes it on every
     * pass.
     */
    private final RectF mSmallItemsRectF = new RectF();
    private final ArrayList<ShortcutInfo> mPreviewContents = new ArrayList<>();

    public BaseFolderIconPreviewContainer2X2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this before or after adding views. The next layout pass regrids all of them.
     */
    public void setIconNum(int largeIconNum, int itemsMaxCount) {
        this.mLargeIconNum = largeIconNum;
        this.mItemsMaxCount = itemsMaxCount;
        requestLayout();
    }

    public int getItemsMaxCount() {
        return this.mItemsMaxCount;
    }

    public void addPreView(FolderPreviewIconView view) {
        // Once the count reaches mItemsMaxCount, further views are silently ignored.
        if (this.mRealPvChildCount >= this.mItemsMaxCount) {
            return;
        }
        if (this.mFolderIconPlaceholderDrawable != null) {
            view.setImageDrawable(this.mFolderIconPlaceholderDrawable);
        }
        this.mPvChildList.add(view);
        addView(view);
        this.mRealPvChildCount++;
    }

    /**
     * With no views this does nothing. Otherwise it removes the newest view, both from the list
     * and from the layout.
     */
    public void removeLastPreView() {
        if (this.mRealPvChildCount == 0) {
            return;
        }
        removeView(this.mPvChildList.remove(this.mPvChildList.size() - 1));
        this.mRealPvChildCount--;
    }

    public boolean isPreViewContainerOverload() {
        return this.mRealPvChildCount >= this.mItemsMaxCount;
    }

    /**
     * Searches from the end, so this returns the highest-index visible view. It returns null when
     * none is visible.
     */
    public View getLastVisibleView() {
        for (int i = this.mPvChildList.size() - 1; i >= 0; i--) {
            if (this.mPvChildList.get(i).getVisibility() == VISIBLE) {
                return this.mPvChildList.get(i);
            }
        }
        return null;
    }

    public View getPreAddItemInfo(boolean added) {
        // When added is true, the index is the last real view. When it is false, the index is the
        // slot after it. An index outside the list gives null, so with no views and added true the
        // index is -1 and the result is null.
        int index = added ? this.mRealPvChildCount - 1 : this.mRealPvChildCount;
        return (index < 0 || index >= this.mPvChildList.size()) ? null : this.mPvChildList.get(index);
    }

    /**
     * This reads the contents stored by the last loadItemIcons call, and returns null past their
     * end.
     */
    public ShortcutInfo getPreviewIconInfo(int index) {
        return index < this.mPreviewContents.size() ? this.mPreviewContents.get(index) : null;
    }

    public RectF getSmallItemsRectF() {
        return this.mSmallItemsRectF;
    }

    public boolean canDrawableAnimating(Drawable drawable) {
        return drawable instanceof Animatable;
    }

    public void onResume() {
        for (FolderPreviewIconView view : this.mPvChildList) {
            if (view.getDrawable() instanceof Animatable) {
                ((Animatable) view.getDrawable()).start();
            }
        }
    }

    public void onPause() {
        for (FolderPreviewIconView view : this.mPvChildList) {
            if (view.getDrawable() instanceof Animatable) {
                ((Animatable) view.getDrawable()).stop();
            }
        }
    }

    /**
     * Picks the placeholder that matches the current wallpaper brightness. Only views that show
     * nothing, or still show the previous placeholder instance, switch to the new one. Views with
     * real icons keep them.
     */
    public void setFolderIconPlaceholderDrawableMatchingWallpaperColor() {
        Drawable old = this.mFolderIconPlaceholderDrawable;
        this.mFolderIconPlaceholderDrawable = getContext().getDrawable(WallpaperUtils.hasAppliedLightWallpaper() ? R.drawable.folder_icon_placeholder_light : R.drawable.folder_icon_placeholder_dark);
        for (FolderPreviewIconView view : this.mPvChildList) {
            if (view.getDrawable() == null || view.getDrawable() == old) {
                view.setImageDrawable(this.mFolderIconPlaceholderDrawable);
            }
        }
    }

    public void loadItemIcons(FolderInfo info, IconCache iconCache, boolean isAppPredictOpen, Executor executor, boolean forceRefresh) {
        // With prediction on, predicted apps lead the preview order. Otherwise the folder's own
        // content order is used.
        List<ShortcutInfo> contents = isAppPredictOpen ? AppPredictHelper.sortByPredict(info.contents) : info.contents;
        this.mPreviewContents.clear();
        this.mPreviewContents.addAll(contents);
        // Only as many items as there are preview views get bound. For example, 10 contents with 7
        // views bind items 0 to 6.
        int count = Math.min(this.mPreviewContents.size(), this.mRealPvChildCount);
        for (int i = 0; i < count; i++) {
            ShortcutInfo si = this.mPreviewContents.get(i);
            FolderPreviewIconView view = this.mPvChildList.get(i);
            // The buddy is set before the async work starts, so the callback can tell whether the
            // view has been rebound since.
            view.mBuddyInfo = si;
            AsyncTaskExecutorHelper.execSerial(new PreviewIconResolver(this, i, si, iconCache, forceRefresh), drawable -> {
                // A null drawable, or a result for an item the view no longer shows, is discarded.
                // This stops a slow earlier load from overwriting a newer one.
                if (drawable != null && view.mBuddyInfo == si) {
                    view.setImageDrawable(drawable);
                }
            }, si, executor);
        }
        // This runs a no-op task whose callback is PreviewDrawableClearer. It goes on the same
        // executor after the per-icon tasks and receives the bound count.
        AsyncTaskExecutorHelper.execSerial(param -> null, new PreviewDrawableClearer(this, count, false), null, executor);
        requestLayout();
    }

    private int getColumns() {
        // The grid has room for the large icons plus one small-icon slot. For example,
        // mLargeIconNum 3 gives ceil(sqrt(4)) = 2 columns.
        return (int) Math.ceil(Math.sqrt(this.mLargeIconNum + 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int columns = getColumns();
        // The row count is enough to fit mLargeIconNum+1 slots. For example, (3 + 2) / 2 = 2 rows.
        int rows = (this.mLargeIconNum + columns) / columns;
        // Slots are square, sized by the tighter dimension. For example, 200x160 with 2x2 slots
        // gives min(100, 80) = 80.
        int slot = Math.min(width / columns, height / rows);
        // Small icons are used only when items overflow the large slots plus one. With 3 large
        // icons, 4 items show all large and 5 items switch items 3 and up to small.
        boolean hasSmall = this.mRealPvChildCount > this.mLargeIconNum + 1;
        for (int i = 0; i < this.mPvChildList.size(); i++) {
            int size = (hasSmall && i >= this.mLargeIconNum) ? slot / SMALL_ICON_COLUMNS : slot;
            // Each icon takes 4/5 of its cell. For example, a slot of 80 gives 64, and a small
            // cell of 40 gives 32.
            int iconSize = size * 4 / 5;
            this.mPvChildList.get(i).measure(MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = getColumns();
        int rows = (this.mLargeIconNum + columns) / columns;
        int slotWidth = (r - l) / columns;
        int slotHeight = (b - t) / rows;
        int smallSlot = this.mLargeIconNum;
        // The small block occupies the slot at index mLargeIconNum. With 2 columns and 3 large
        // icons, that slot is column 1, row 1, which is the bottom-right quadrant.
        this.mSmallItemsRectF.set((smallSlot % columns) * slotWidth, (smallSlot / columns) * slotHeight, (smallSlot % columns + 1) * slotWidth, (smallSlot / columns + 1) * slotHeight);
        boolean hasSmall = this.mRealPvChildCount > this.mLargeIconNum + 1;
        for (int i = 0; i < this.mPvChildList.size(); i++) {
            View child = this.mPvChildList.get(i);
            float left;
            float top;
            float cellWidth;
            float cellHeight;
            // Small items fill the block row by row in a 2x2 grid. For example, item 5 with 3
            // large icons is small index 2, which is column 0, row 1 of the block.
            if (hasSmall && i >= this.mLargeIconNum) {
                int small = i - this.mLargeIconNum;
                cellWidth = this.mSmallItemsRectF.width() / SMALL_ICON_COLUMNS;
                cellHeight = this.mSmallItemsRectF.height() / SMALL_ICON_COLUMNS;
                left = this.mSmallItemsRectF.left + (small % SMALL_ICON_COLUMNS) * cellWidth;
                top = this.mSmallItemsRectF.top + (small / SMALL_ICON_COLUMNS) * cellHeight;
            } else {
                cellWidth = slotWidth;
                cellHeight = slotHeight;
                left = (i % columns) * slotWidth;
                top = (i / columns) * slotHeight;
            }
            // The child is centred in its cell, because it was measured to be smaller than the
            // cell.
            int childLeft = Math.round(left + (cellWidth - child.getMeasuredWidth()) / 2);
            int childTop = Math.round(top + (cellHeight - child.getMeasuredHeight()) / 2);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }
}
