/*
 * Hosts a CellLayout, looked up by id once inflation finishes, and drives its edit-mode
 * transition. The animation callbacks clear the background at start, set the edit background at
 * enter end only if the launcher is still editing, and reset the layout's scale to 1 at exit end.
 */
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
        this.mCellLayout.setEditMode(editMode);
        // An empty layout entering edit mode skips the animation: it is scaled at once and the
        // enter-end callback runs directly, so the edit background still appears.
        if (editMode && this.mCellLayout.getChildCount() == 0) {
            this.mCellLayout.scaleCellLayout();
            onNormalEditAnimationEnterEnd();
            return;
        }
        this.mCellLayout.startEditAnim(editMode, null);
    }

    public float getEditModePivotX() {
        return getWidth() / 2.0f;
    }

    public float getEditModePivotY() {
        return getHeight() / 2.0f;
    }

    public void onNormalEditAnimationStart() {
        setBackgroundResource(0);
    }

    public void onNormalEditAnimationEnterEnd() {
        if (Launcher.getLauncher(getContext()).isInEditing()) {
            setBackgroundResource(R.drawable.cell_screen_edit_bg);
        }
    }

    public void onNormalEditAnimationExitEnd() {
        this.mCellLayout.setScaleX(1.0f);
        this.mCellLayout.setScaleY(1.0f);
    }
}
