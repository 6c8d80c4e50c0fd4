/*
 * Picasso transformation that clips a bitmap to a rounded rectangle. It converts the dp radius to
 * pixels through the application held by BranchImplement. It paints an opaque rounded shape, then
 * draws the source over it in SRC_IN mode, and returns the new bitmap.
 */
package com.mi.globallauncher.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mi.globallauncher.manager.BranchImplement;
import com.squareup.picasso.Transformation;

public class RoundTransform implements Transformation {

    /**
     * Corner radius in dp, 28 unless the second constructor is used. It is converted to pixels on
     * each transform call.
     */
    float radiusDp = 28;

    public RoundTransform() {
    }

    public RoundTransform(float radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    public String key() {
        return "RoundTransform";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int radiusPx = DimenUtils.dp2px(radiusDp, BranchImplement.getInstance().getApplication());
        int maxBounds = Math.max(srcWidth, srcHeight);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint bgPaint = new Paint();
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The arguments are left, top, right and bottom coordinates. For a 100x100 source the rect
        // is (0, 0, 100, 100), so it covers the whole bitmap.
        Rect bgDst = new Rect((srcWidth - maxBounds) / 2, (srcHeight - maxBounds) / 2, maxBounds, maxBounds);
        RectF bgRectF = new RectF(bgDst);

        canvas.drawRoundRect(bgRectF, radiusPx, radiusPx, bgPaint);

        Paint innerPaint = new Paint();
        // SRC_IN keeps source pixels only where the rounded rect was painted, so the corners stay
        // transparent.
        innerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, innerPaint);

        // Picasso expects a transformation that returns a new bitmap to recycle its input.
        source.recycle();
        return result;
    }
}
