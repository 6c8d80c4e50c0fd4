/*
 * List cell showing a provider's name and preview. applyFromCellItem tags the view with the item,
 * sets the title at once, clears the old preview and loads a square preview on the parallel pool.
 * A preview that arrives after the cell was rebound is dropped. setTitle also sets the content
 * description, so accessibility services read the same text that is shown.
 */
package com.miui.home.launcher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.R;
import com.miui.home.launcher.WidgetPreviewLoader;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

public class WidgetCell extends LinearLayout {
    private ImageView mPreview;
    private TextView mTitle;

    public WidgetCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mPreview = findViewById(R.id.widget_preview);
        this.mTitle = findViewById(R.id.widget_name);
    }

    public void applyFromCellItem(WidgetPreviewLoader loader, ItemInfo info) {
        setTag(info);
        setTitle(info.getTitle());
        // Clearing first stops a recycled cell from showing the previous item's preview while the
        // new one loads.
        this.mPreview.setImageDrawable(null);
        int size = getResources().getDimensionPixelSize(R.dimen.widget_cell_preview_size);
        AsyncTaskExecutorHelper.execParallel(new _$$Lambda$WidgetCell$QcEHkqEsSp8M0o9WAOipqr2_FoE(loader, info, size, size), preview -> {
            // The tag was set to this item above; a cell rebound during the load holds a different
            // item, so this result is ignored.
            if (getTag() == info) {
                this.mPreview.setImageDrawable((Drawable) preview);
            }
        }, null);
    }

    static Drawable _lambda$applyFromCellItem$0(WidgetPreviewLoader loader, ItemInfo info, int previewWidth, int previewHeight, Void unused) {
        return loader.getPreview(info, previewWidth, previewHeight);
    }

    public void setTitle(CharSequence title) {
        this.mTitle.setText(title);
        setContentDescription(title);
    }
}
