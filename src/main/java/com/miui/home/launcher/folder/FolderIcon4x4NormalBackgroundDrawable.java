/*
 * Draws a folder background as a filled rounded rectangle with an outline, in light or dark
 * colours. It starts in dark mode, and setLightMode swaps both paint colours and redraws. Alpha
 * applies to the fill and the outline together.
 */
package com.miui.home.launcher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.miui.home.R;

public class FolderIcon4x4NormalBackgroundDrawable extends Drawable {
    private final Context mContext;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public FolderIcon4x4NormalBackgroundDrawable(Context context) {
        this.mContext = context;
        this.mRadius = context.getResources().getDimension(R.dimen.folder_2x2_background_radius);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mStrokePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.folder_2x2_background_stroke_width));
        setLightMode(false);
    }

    /**
     * Both colours are switched together, so the fill and the outline always come from the same
     * mode.
     */
    public void setLightMode(boolean light) {
        this.mFillPaint.setColor(this.mContext.getColor(light ? R.color.folder_2x2_background_normal_color_light : R.color.folder_2x2_background_normal_color_dark));
        this.mStrokePaint.setColor(this.mContext.getColor(light ? R.color.folder_2x2_background_stroke_color_light : R.color.folder_2x2_background_stroke_color_dark));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the outline inside
        // the bounds. For example, a 2px stroke insets the rectangle by 1px on each side.
        float inset = this.mStrokePaint.getStrokeWidth() / 2.0f;
        this.mRect.set(getBounds());
        this.mRect.inset(inset, inset);
        // The fill is drawn first and the outline on top of it, both with the same radius.
        canvas.drawRoundRect(this.mRect, this.mRadius, this.mRadius, this.mFillPaint);
        canvas.drawRoundRect(this.mRect, this.mRadius, this.mRadius, this.mStrokePaint);
    }

    /**
     * One alpha value drives both paints, so fill and outline fade together.
     */
    @Override
    public void setAlpha(int alpha) {
        this.mFillPaint.setAlpha(alpha);
        this.mStrokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.mFillPaint.setColorFilter(colorFilter);
    }

    /**
     * The drawable always reports itself as translucent, whatever its colours or alpha.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
