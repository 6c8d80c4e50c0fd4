/*
 * Draws one spectrum column as a strip cut from the visualizer's shared pixel array, with its
 * height set by mPointData[index].
 */
package com.miui.maml.widget;

import android.graphics.Canvas;

class AsymmetryDotBar implements SpectrumVisualizer.DotBarDrawer {
    final SpectrumVisualizer mVisualizer;

    AsymmetryDotBar(SpectrumVisualizer visualizer) {
        mVisualizer = visualizer;
    }

    public void drawDotBar(Canvas canvas, int index) {
        // Top of the bar, rounded to the cell grid
        int top = (((int) ((((float) mVisualizer.mDotbarHeight) * (1.0f - mVisualizer.mPointData[index])) / ((float) mVisualizer.mCellSize) + 0.5))) * mVisualizer.mCellSize;
        // A value of 0 makes top equal mDotbarHeight, so nothing is drawn; for example height 100,
        // cell 10 and value 0.37 give top 60 and a 40-pixel strip.
        if (top < mVisualizer.mDotbarHeight) {
            // The array is read with stride mCellSize, so offset top*mCellSize starts at row top,
            // and x moves one cell per index.
            canvas.drawBitmap(mVisualizer.mPixels, top * mVisualizer.mCellSize, mVisualizer.mCellSize, mVisualizer.mCellSize * index, top, mVisualizer.mCellSize, mVisualizer.mDotbarHeight - top, true, mVisualizer.mPaint);
        }
    }
}
