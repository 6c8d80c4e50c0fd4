package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.R;

public class CellScreen extends FrameLayout {
    private CellLayout mCellLayout;

    public CellScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mCellLayout = findViewById(R.id.cell_layout);
    }

    public CellLayout getCellLayout() {
        return this.mCellLayout;
    }

    public void setEditMode(boolean editMode) {
        setBackgroundResource(editMode ? R.drawable.cell_screen_edit_bg : 0);
    }
}
