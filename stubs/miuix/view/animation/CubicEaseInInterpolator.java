// Stands in for miuix.view.animation.CubicEaseInInterpolator (vendor UI library miuix): the CubicEaseIn easing curve as an android.view.animation.Interpolator.
package miuix.view.animation;

import android.view.animation.Interpolator;

public class CubicEaseInInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return t * t * t;
    }
}
