/*
 * Carries the translation computed for placing the shortcut menu and a bit set saying where the
 * dragged view sits relative to the menu.
 */
package com.miui.home.launcher.shortcuts;

public class ShortcutMenuPositionInfo {
    private int mTransX;
    private int mTransY;
    private int mDragViewRelativeToMenuPosition;

    public int getTransX() {
        return this.mTransX;
    }

    public void setTransX(int transX) {
        this.mTransX = transX;
    }

    public int getTransY() {
        return this.mTransY;
    }

    public void setTransY(int transY) {
        this.mTransY = transY;
    }

    public void setDragViewRelativeToMenuPosition(int position) {
        // Bits are OR-ed in and never cleared: setting 1 then 4 stores 5, and both
        // isDragViewAtMenuPosition(1) and (4) are true.
        this.mDragViewRelativeToMenuPosition |= position;
    }

    public boolean isDragViewAtMenuPosition(int position) {
        return (this.mDragViewRelativeToMenuPosition & position) != 0;
    }

    @Override
    public String toString() {
        return "transX=" + this.mTransX + ", transY=" + this.mTransY + ", position=" + this.mDragViewRelativeToMenuPosition;
    }
}
