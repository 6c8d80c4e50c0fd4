/*
 * A grid cell left free by the layout upgrade, with its column, row and real screen id.
 */
package com.miui.home.launcher.upgradelayout;

public class EmptyPosition {
    public int mCellX, mCellY;
    public long mScreen;

    public EmptyPosition(int cellX, int cellY, long screen) {
        mCellX = cellX;
        mCellY = cellY;
        mScreen = screen;
    }
}
