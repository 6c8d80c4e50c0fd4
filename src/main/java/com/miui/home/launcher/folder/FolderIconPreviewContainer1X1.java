/*
 * Shows a folder's first items as a fixed square grid of small icons, with the row count from
 * resources. The constructor creates every cell view once. calculateItemIconSize must run before
 * measuring, because the icon size and gap start at 0. loadItemIcons binds contents to cells and
 * fills drawables asynchronously, while onMeasure and onLayout size and place the cells from those
 * values.
 */
package com.miui.home.launcher.folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.home.R;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.IconCache;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.List;
import java.util.concurrent.Executor;

public class FolderIconPreviewContainer1X1 extends ViewGroup {
    /**
     * This is the number of rows, and also the number of columns, so there are mRowNum squared
     * cells.
     */
    private final int mRowNum;
    private final PreviewIconView[] mItemViews;
    private int mItemIconSize;
    private int mItemIconGap;

    public static class PreviewIconView extends ImageView {
        public ShortcutInfo mBuddyInfo;

        public PreviewIconView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    public FolderIconPreviewContainer1X1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mRowNum = getResources().getInteger(R.integer.folder_1x1_preview_row_num);
        // The views are created and added once, and reused on every load.
        this.mItemViews = new PreviewIconView[this.mRowNum * this.mRowNum];
        for (int i = 0; i < this.mItemViews.length; i++) {
            this.mItemViews[i] = new PreviewIconView(context);
            addView(this.mItemViews[i]);
        }
    }

    public PreviewIconView[] getItemViews() {
        return this.mItemViews;
    }

    /**
     * The preview spans the icon width minus a start margin on both sides. The gap is one eighth
     * of a cell's share of that span, and the icon size splits the rest. For example, width 100
     * and margin 10 give 80 inside. With 3 rows the gap is 80/24 = 3, and the icon is (80 - 6) / 3
     * = 24.
     */
    public void calculateItemIconSize() {
        int iconWidth = getResources().getDimensionPixelSize(R.dimen.config_icon_width);
        int inner = iconWidth - getResources().getDimensionPixelSize(R.dimen.folder_icon_preview_margin_start) * 2;
        this.mItemIconGap = inner / (this.mRowNum * 8);
        this.mItemIconSize = (inner - this.mItemIconGap * (this.mRowNum - 1)) / this.mRowNum;
        requestLayout();
    }

    public void loadItemIcons(FolderInfo info, IconCache iconCache, Executor executor) {
        List<ShortcutInfo> contents = info.getPreviewContents();
        for (int i = 0; i < this.mItemViews.length; i++) {
            PreviewIconView view = this.mItemViews[i];
            // Cells past the end of the contents are cleared, along with their buddy, so no stale
            // icon remains.
            if (i >= contents.size()) {
                view.mBuddyInfo = null;
                view.setImageDrawable(null);
                continue;
            }
            ShortcutInfo si = contents.get(i);
            view.mBuddyInfo = si;
            // The current drawable is passed to getIconDrawable as the old one.
            Drawable old = view.getDrawable();
            AsyncTaskExecutorHelper.execSerial(item -> item.getIconDrawable(getContext(), iconCache, old), drawable -> {
                // A null drawable, or a result for an item the cell no longer shows, is dropped.
                // This stops a slower earlier load from overwriting a newer one.
                if (drawable != null && view.mBuddyInfo == si) {
                    view.setImageDrawable(drawable);
                }
            }, si, executor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent specs are ignored, and the size is fixed by the cell count. For example, 3 cells
        // of 24 plus 2 gaps of 3 gives 78.
        int size = this.mItemIconSize * this.mRowNum + this.mItemIconGap * (this.mRowNum - 1);
        setMeasuredDimension(size, size);
        int spec = MeasureSpec.makeMeasureSpec(this.mItemIconSize, MeasureSpec.EXACTLY);
        for (PreviewIconView view : this.mItemViews) {
            view.measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cells are placed from the top-left corner in steps of icon plus gap, filling row by row.
        int step = this.mItemIconSize + this.mItemIconGap;
        for (int i = 0; i < this.mItemViews.length; i++) {
            int left = (i % this.mRowNum) * step;
            int top = (i / this.mRowNum) * step;
            this.mItemViews[i].layout(left, top, left + this.mItemIconSize, top + this.mItemIconSize);
        }
    }
}
