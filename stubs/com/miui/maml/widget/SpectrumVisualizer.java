// Stands in for the MAML renderer's music spectrum view (com.miui.maml.widget.SpectrumVisualizer): a plain view
// that draws one dot bar per spectrum point, cut from the dot-bar image, with its bar drawer.
package com.miui.maml.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class SpectrumVisualizer extends View {
    interface DotBarDrawer {
        void drawDotBar(Canvas canvas, int index);
    }

    int[] mPixels;
    int mCellSize;
    int mDotbarHeight;
    float[] mPointData = new float[0];
    Paint mPaint = new Paint();
    private final DotBarDrawer mDotBarDrawer = new AsymmetryDotBar(this);

    public SpectrumVisualizer(Context context) {
        super(context);
    }

    public void setDotbar(Bitmap dotbar) {
        mCellSize = dotbar.getWidth();
        mDotbarHeight = dotbar.getHeight();
        mPixels = new int[mCellSize * mDotbarHeight];
        dotbar.getPixels(mPixels, 0, mCellSize, 0, 0, mCellSize, mDotbarHeight);
    }

    public void update(float[] pointData) {
        mPointData = pointData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mPointData.length; i++) {
            mDotBarDrawer.drawDotBar(canvas, i);
        }
    }
}
