// Stands in for miuix.view.animation.SineEaseInInterpolator (vendor UI library miuix): the SineEaseIn easing curve as an android.view.animation.Interpolator.
package miuix.view.animation;

import android.view.animation.Interpolator;

public class SineEaseInInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return (float) (1 - Math.cos(t * Math.PI / 2));
    }
}
