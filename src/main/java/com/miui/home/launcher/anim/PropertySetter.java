/*
 * A property setter that applies target values at once. It ignores duration and interpolator and
 * always reports a duration of 0.
 */
package com.miui.home.launcher.anim;

import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;

public class PropertySetter {
    /**
     * Shared instance for callers that want the final values set with no animation.
     */
    public static final PropertySetter NO_ANIM_PROPERTY_SETTER = new PropertySetter();

    public void setDuration(long duration) {
    }

    public long getDuration() {
        return 0;
    }

    public <T> void setFloat(T object, Property<T, Float> property, float target, TimeInterpolator interpolator) {
        property.set(object, Float.valueOf(target));
    }

    public void setViewAlpha(View view, float finalAlpha, TimeInterpolator interpolator) {
        if (view != null) {
            // After the alpha is set, AlphaUpdateListener.updateVisibility is given the view so
            // its visibility can follow the new alpha.
            view.setAlpha(finalAlpha);
            AlphaUpdateListener.updateVisibility(view);
        }
    }
}
