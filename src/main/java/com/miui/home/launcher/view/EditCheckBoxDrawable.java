/*
 * Layer 0 is the background and layer 1 is the mark, and the whole drawable starts fully
 * transparent. setChecked ignores repeated values, cancels any running animation and starts a 200
 * ms one. Its listener hands each frame to the static lambda method, which interpolates the alpha
 * and the mark's bounds.
 */
package com.miui.home.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.miui.home.R;

/**
 * The check mark drawn on an icon picked in multi-select edit mode: a circle with a mark that
 * grows out of its centre and fades in when checked, and shrinks and fades out when unchecked.
 */
public class EditCheckBoxDrawable extends LayerDrawable {
    private ValueAnimator mCheckAnimator;
    /**
     * Changes at once, before the animation has finished.
     */
    private boolean mChecked;

    public EditCheckBoxDrawable(Context context) {
        super(new Drawable[]{context.getDrawable(R.drawable.edit_check_box_bg), context.getDrawable(R.drawable.edit_check_box_mark)});
        setAlpha(0);
    }

    public boolean isChecked() {
        return this.mChecked;
    }

    public void setChecked(boolean checked) {
        if (this.mChecked == checked) {
            return;
        }
        this.mChecked = checked;
        // Cancelling first keeps two animators from writing at once. The new one starts from the
        // current alpha, so a reversal midway fades on from there.
        if (this.mCheckAnimator != null) {
            this.mCheckAnimator.cancel();
        }
        this.mCheckAnimator = getCheckAnimator(checked);
        this.mCheckAnimator.start();
    }

    private ValueAnimator getCheckAnimator(boolean checked) {
        Rect bounds = getBounds();
        // The mark fills the middle half: bounds of 0..100 give an inset of 25, a full rect of
        // 25..75 and a centre point at 50, 50.
        int inset = bounds.width() / 4;
        Rect full = new Rect(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        Rect center = new Rect(full.centerX(), full.centerY(), full.centerX(), full.centerY());
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200L);
        // Checking grows the mark from the centre point to the full rect; unchecking shrinks it
        // from its current bounds to the centre.
        animator.addUpdateListener(new EditCheckBoxDrawableAnimatorUpdateListener(getAlpha(), checked ? 255 : 0, checked ? center : new Rect(getDrawable(1).getBounds()), checked ? full : center, this));
        return animator;
    }

    public static void _lambda$getCheckAnimator$0(int fromAlpha, int toAlpha, Rect from, Rect to, LayerDrawable layerDrawable, ValueAnimator valueAnimator) {
        float f = valueAnimator.getAnimatedFraction();
        // Linear in the fraction: going from 0 to 255, a fraction of 0.5 gives (int) 127.5 = 127.
        layerDrawable.setAlpha((int) (fromAlpha + ((toAlpha - fromAlpha) * f)));
        layerDrawable.getDrawable(1).setBounds((int) (from.left + ((to.left - from.left) * f)), (int) (from.top + ((to.top - from.top) * f)), (int) (from.right + ((to.right - from.right) * f)), (int) (from.bottom + ((to.bottom - from.bottom) * f)));
        layerDrawable.invalidateSelf();
    }
}
