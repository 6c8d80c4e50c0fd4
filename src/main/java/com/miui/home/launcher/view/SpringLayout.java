/*
 * Only RecyclerView children present at inflation are watched; views join the moving set later
 * through addSpringView by id.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Holds a list and views laid over it that move with the list as it scrolls. */
public class SpringLayout extends FrameLayout {
    private final ArrayList<View> mSpringViews = new ArrayList<>();

    public SpringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are checked, not nested lists.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        for (View view : SpringLayout.this.mSpringViews) {
                            // Uses the list's total offset, not the step. At offset 120 every
                            // spring view sits at -120, so repeated events never drift, and a view
                            // added later catches up on the next scroll.
                            view.setTranslationY(-recyclerView.computeVerticalScrollOffset());
                        }
                    }
                });
            }
        }
    }

    public void addSpringView(int id) {
        View view = findViewById(id);
        // A missing id or a view already in the set is ignored; findViewById also searches nested
        // children.
        if (view != null && !this.mSpringViews.contains(view)) {
            this.mSpringViews.add(view);
        }
    }
}
