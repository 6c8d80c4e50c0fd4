/*
 * Shortcut icon that overlays a progress pie on its icon image. After the normal child drawing,
 * dispatchDraw finds where the icon image sits inside this view, covers that area with the mask
 * paint and draws a slice for the tag's progress percent. startAfterDrop replays the slice from
 * zero over 300 ms. Each animation frame passes through updateAfterDropAnimation, which scales the
 * sweep by mAfterDropFraction and stops if the view has been rebound to another item.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.miui.home.launcher.progress.ProgressShortcutInfo;

public class ProgressShortcutIcon extends ShortcutIcon {
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mProgressRect = new RectF();

    public ProgressShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMaskPaint.setColor(0x80000000);
        this.mProgressPaint.setColor(0xccffffff);
    }

    @Override
    protected com.miui.home.launcher.util.noword.NoWordLauncherElementAdapter<?> initNoWordAdapter() {
        return new ProgressShortcutIcon$2(this, this);
    }

    public void setIconImageView(Drawable drawable, Bitmap bitmap) {
        // A drawable takes precedence over the bitmap; when both are null, null is passed on to
        // setIcon.
        if (drawable == null && bitmap != null) {
            drawable = new BitmapDrawable(getResources(), bitmap);
        }
        setIcon(drawable);
    }

    @Override
    public void updateInfo(Launcher launcher, ShortcutInfo info) {
        super.updateInfo(launcher, info);
        onProgressStatusChanged();
    }

    @Override
    public void onProgressStatusChanged() {
        // The tag must be a ProgressShortcutInfo here. Only a non-empty progress title replaces
        // the title; otherwise the current one stays, and the redraw picks up the new percent.
        ProgressShortcutInfo info = (ProgressShortcutInfo) getTag();
        if (!TextUtils.isEmpty(info.mProgressTitle)) {
            setTitle(info.mProgressTitle);
        }
        invalidate();
    }

    @Override
    public void onIconRemoved() {
        // Detaches this view from its parent; if it is already detached, nothing happens.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onIconSetNull() {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws nothing extra unless the tag is a ProgressShortcutInfo that asks for progress to
        // be shown.
        if (!(getTag() instanceof ProgressShortcutInfo) || !((ProgressShortcutInfo) getTag()).needShowProgress()) {
            return;
        }
        // Both positions are taken in window coordinates, so their difference is the icon image's
        // offset inside this view, whatever padding or nesting lies between.
        int[] location = new int[2];
        this.mIconImageView.getLocationInWindow(location);
        int[] self = new int[2];
        getLocationInWindow(self);
        float left = location[0] - self[0];
        float top = location[1] - self[1];
        this.mProgressRect.set(left, top, left + this.mIconImageView.getWidth(), top + this.mIconImageView.getHeight());
        canvas.drawRect(this.mProgressRect, this.mMaskPaint);
        // Insetting by a quarter on each side leaves the central half, e.g. a 100 x 100 icon at
        // offset (20, 10) gives a slice box from (45, 35) to (95, 85).
        this.mProgressRect.inset(this.mProgressRect.width() / 4.0f, this.mProgressRect.height() / 4.0f);
        // The sweep starts at -90 degrees, the top, and runs clockwise: 40 percent at full
        // fraction is 144 degrees, and halfway through the drop animation it is 72.
        canvas.drawArc(this.mProgressRect, -90.0f, (((ProgressShortcutInfo) getTag()).mProgressPercent * 360.0f * this.mAfterDropFraction) / 100.0f, true, this.mProgressPaint);
    }
    /**
     * 1 means the full percent is drawn; only startAfterDrop lowers it, and its animation brings
     * it back up.
     */
    float mAfterDropFraction = 1.0f;

    // once dropped on its new cell the progress sweeps back from 0 to its percent
    public void startAfterDrop() {
        if (!(getTag() instanceof ProgressShortcutInfo) || !((ProgressShortcutInfo) getTag()).needShowProgress()) {
            return;
        }
        // Set to 0 before the animator starts, so the next frame draws an empty slice instead of
        // the full one.
        this.mAfterDropFraction = 0.0f;
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300);
        animator.addUpdateListener(new ProgressShortcutIconStartAfterDropListener(this, (ProgressShortcutInfo) getTag()));
        animator.start();
    }

    void updateAfterDropAnimation(ProgressShortcutInfo info, android.animation.ValueAnimator animator) {
        // The view was rebound to a different info during the animation, so the full sweep is
        // restored and the animation stops.
        if (getTag() != info) {
            this.mAfterDropFraction = 1.0f;
            animator.cancel();
            return;
        }
        this.mAfterDropFraction = animator.getAnimatedFraction();
        invalidate();
    }
}
