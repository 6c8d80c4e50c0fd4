// Stands in for miuix.view.animation.SineEaseOutInterpolator (vendor UI library miuix): the SineEaseOut easing curve as an android.view.animation.Interpolator.
package miuix.view.animation;

import android.view.animation.Interpolator;

public class SineEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return (float) Math.sin(t * Math.PI / 2);
    }
}
