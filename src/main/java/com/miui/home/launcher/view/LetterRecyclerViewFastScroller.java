/*
 * Section letters are rebuilt from the adapter on every draw and every touch, so the column
 * matches the list without being told of changes. Until setRecyclerView is called, or with another
 * adapter type, nothing is drawn and touches are not consumed.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList;

import java.util.ArrayList;

/** A column of the section letters of the apps in the list; touching a letter brings its first app to the top. */
public class LetterRecyclerViewFastScroller extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView mRecyclerView;

    public LetterRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint.setTextAlign(Paint.Align.CENTER);
        // 11 sp, scaled by the user's font size setting.
        this.mPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11.0f);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public void setScrollerStyle(AllAppsColorMode colorMode, int backgroundAlpha) {
        this.mPaint.setColor(colorMode.getAppTextColor(getContext(), backgroundAlpha));
        invalidate();
    }

    public ArrayList<String> getSections() {
        ArrayList<String> sections = new ArrayList<>();
        if (this.mRecyclerView != null && this.mRecyclerView.getAdapter() instanceof AllAppsGridAdapter) {
            for (BaseAlphabeticalAppsList.AdapterItem item : ((AllAppsGridAdapter) this.mRecyclerView.getAdapter()).getItems()) {
                // Only items of viewType 2 that have a section name count, each name once, in list
                // order.
                if (item.viewType == 2 && item.sectionName != null && !sections.contains(item.sectionName)) {
                    sections.add(item.sectionName);
                }
            }
        }
        return sections;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<String> sections = getSections();
        if (sections.isEmpty()) {
            return;
        }
        float rowHeight = (float) getHeight() / sections.size();
        for (int i = 0; i < sections.size(); i++) {
            // Subtracting half of descent plus ascent centres the glyph on its row. For row 0 of
            // 10 px with ascent -8 and descent 2, the baseline is 5 + 3 = 8.
            canvas.drawText(sections.get(i), getWidth() / 2.0f, (rowHeight * i) + (rowHeight / 2.0f) - ((this.mPaint.descent() + this.mPaint.ascent()) / 2.0f), this.mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ArrayList<String> sections = getSections();
        if (sections.isEmpty() || getHeight() == 0) {
            return false;
        }
        // Maps y to a slice: y 125 in a 260 px view with 26 letters gives 125 * 26 / 260 = 12.5,
        // truncated to 12. The clamp below covers touches outside the view.
        int index = (int) (ev.getY() * sections.size() / getHeight());
        scrollToSection(sections.get(Math.max(0, Math.min(sections.size() - 1, index))));
        // Consuming the event keeps later moves coming here, so dragging along the column keeps
        // scrolling.
        return true;
    }

    public void scrollToSection(String section) {
        // Expects an AllAppsGridAdapter and a GridLayoutManager. From onTouchEvent the adapter
        // condition holds, since sections exist only with that adapter.
        AllAppsGridAdapter adapter = (AllAppsGridAdapter) this.mRecyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Offset 0 puts the section's first item at the top; a name with no matching item
            // leaves the list where it is.
            if (section.equals(adapter.getItem(i).sectionName)) {
                ((GridLayoutManager) this.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
