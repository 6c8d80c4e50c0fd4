/*
 * A 100 ms eased animator that shrinks and fades a view before its spark burst. Each frame drives
 * scale and alpha from the animated value. Partway through, it starts the BoomByFolmeAnimator
 * passed in, so the particles appear while the icon is still fading.
 */
package com.miui.home.launcher.uninstall;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.common.Ease;
import com.miui.home.launcher.common.Utilities;

public class BoomAnimHelper$DisappearValueAnim extends ValueAnimator {
    private BoomByFolmeAnimator mBoomByFolmeAnimator;

    public BoomAnimHelper$DisappearValueAnim(View view, BoomByFolmeAnimator boomByFolmeAnimator) {
        this.mBoomByFolmeAnimator = boomByFolmeAnimator;
        setDuration(100);
        setFloatValues(new float[]{0.0f, 1.0f});
        setInterpolator(Ease.Cubic.easeOut);
        if (view instanceof ShortcutIcon) {
            ShortcutIcon shortcutIcon = (ShortcutIcon) view;
            ImageView iconImageView = shortcutIcon.getIconImageView();
            // Pivot sits at the right edge of the icon image and at its vertical centre, offset by
            // its top padding, so the shrink ignores the label area.
            shortcutIcon.setPivotY((float) (iconImageView.getPaddingTop() + (iconImageView.getHeight() >> 1)));
            shortcutIcon.setPivotX((float) iconImageView.getWidth());
        } else {
            // Other views pivot at the right edge, halfway down.
            view.setPivotX((float) view.getWidth());
            view.setPivotY((float) (view.getHeight() >> 1));
        }
        addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float calcProgress = Utilities.calcProgress(1.0f, 0.9f, floatValue);
                view.setScaleX(calcProgress);
                view.setScaleY(calcProgress);
                view.setAlpha(Utilities.calcProgress(1.0f, 0.0f, floatValue));
                // The burst starts once the value reaches 0.7, which with the ease-out curve comes
                // before 70 ms. The isStart check stops later frames from starting it again.
                if (floatValue >= 0.7f && !mBoomByFolmeAnimator.isStart()) {
                    mBoomByFolmeAnimator.start();
                }
            }
        });
    }
}
