/*
 * Collects each property change into an AnimatorSetBuilder as an ObjectAnimator with the current
 * duration and the given interpolator. The builder plays them together later. Alpha changes also
 * get an AlphaUpdateListener.
 */
package com.miui.home.launcher.anim;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;

// Adds each property change to the state animation instead of applying it at once.
public class AnimatedPropertySetter extends PropertySetter {
    private long mDuration;
    private final AnimatorSetBuilder mStateAnimator;

    public AnimatedPropertySetter(long duration, AnimatorSetBuilder builder) {
        this.mDuration = duration;
        this.mStateAnimator = builder;
    }

    /**
     * Only animators made after this call use the new duration.
     */
    @Override
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    @Override
    public long getDuration() {
        return this.mDuration;
    }

    @Override
    public <T> void setFloat(T object, Property<T, Float> property, float target, TimeInterpolator interpolator) {
        // The boxed Float is unboxed and compared exactly; a property already at its target adds
        // no animator.
        if (property.get(object) == target) {
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(object, property, target);
        anim.setDuration(this.mDuration).setInterpolator(interpolator);
        this.mStateAnimator.play(anim);
    }

    @Override
    public void setViewAlpha(View view, float finalAlpha, TimeInterpolator interpolator) {
        if (view == null || view.getAlpha() == finalAlpha) {
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, finalAlpha);
        // One listener is added both ways, so visibility follows alpha on every frame and at the
        // end; a fade to 0 leaves the view invisible.
        AlphaUpdateListener listener = new AlphaUpdateListener(view);
        anim.addListener(listener);
        anim.addUpdateListener(listener);
        anim.setDuration(this.mDuration).setInterpolator(interpolator);
        this.mStateAnimator.play(anim);
    }
}
