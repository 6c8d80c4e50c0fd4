/*
 * Draws a focus drawable over the RecyclerView's children, around whichever view inside the
 * container has focus. Nothing is drawn without a drawable, without focus, or when the container
 * itself is focused.
 */
package com.miui.home.launcher.keyboard;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FocusedItemDecorator extends RecyclerView.ItemDecoration {
    private final View mContainer;
    private final Drawable mFocusDrawable;

    public FocusedItemDecorator(View container, Drawable focusDrawable) {
        this.mContainer = container;
        this.mFocusDrawable = focusDrawable;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View focused = this.mContainer.findFocus();
        if (this.mFocusDrawable == null || focused == null || focused == this.mContainer) {
            return;
        }
        // A view's left, top, right and bottom are relative to its own parent, so the box lines up
        // when the focused view is a direct child of the RecyclerView.
        this.mFocusDrawable.setBounds(focused.getLeft(), focused.getTop(), focused.getRight(), focused.getBottom());
        this.mFocusDrawable.draw(c);
    }
}
