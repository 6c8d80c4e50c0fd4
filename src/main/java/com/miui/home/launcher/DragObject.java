/*
 * Carries one dragged item through a drag. The source, item info, floating DragView and original
 * view stay fixed, while x, y and the flags change as the drag moves and ends. The indexed and
 * list accessors always describe that single item.
 */
package com.miui.home.launcher;

import android.view.View;

public class DragObject {
    /**
     * Current position in drag-layer coordinates, updated on every move.
     */
    public int x;
    public int y;
    public final int dragAction;
    private final DragSource mDragSource;
    private final ItemInfo mDragInfo;
    private final DragView mDragView;
    private final View mDragSourceView;

    public DragObject(DragSource dragSource, ItemInfo dragInfo, DragView dragView, View dragSourceView, int dragAction) {
        this.mDragSource = dragSource;
        this.mDragInfo = dragInfo;
        this.mDragView = dragView;
        this.mDragSourceView = dragSourceView;
        this.dragAction = dragAction;
    }

    public DragSource getDragSource() {
        return this.mDragSource;
    }

    public ItemInfo getDragInfo() {
        return this.mDragInfo;
    }

    public DragView getDragView() {
        return this.mDragView;
    }

    public View getDragSourceView() {
        return this.mDragSourceView;
    }

    public int dropAction;
    /**
     * Where the drag began; the movement distance for dismissing the shortcut menu is measured
     * from here.
     */
    public int startX;
    public int startY;
    public boolean shortcutMenuCancelled;
    public int xOffset;
    public int yOffset;

    /**
     * The index is ignored; there is only one item.
     */
    public DragView getDragView(int index) {
        return this.mDragView;
    }

    public ItemInfo getDragInfo(int index) {
        return this.mDragInfo;
    }

    public int getDraggingSize() {
        return 1;
    }

    public int getRemainedDraggingSize() {
        return 1;
    }

    public boolean isFirstObject() {
        return true;
    }

    public ItemInfo[] getDragInfoList() {
        return new ItemInfo[]{this.mDragInfo};
    }

    private boolean mDroped;

    public boolean isDroped() {
        return this.mDroped;
    }

    public void setDroped(boolean droped) {
        this.mDroped = droped;
    }

    // a faint copy of the dragged icon shows where it would land
    public android.graphics.drawable.Drawable getOutline() {
        // Copies the drag view's drawable through its constant state and mutates it, so lowering
        // the copy's alpha does not fade the drag view itself.
        android.graphics.drawable.Drawable outline = this.mDragView.getDrawable().getConstantState().newDrawable().mutate();
        outline.setAlpha(0x66);
        return outline;
    }
}
