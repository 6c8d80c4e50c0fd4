// Stands in for miuix.animation.utils.EaseManager (vendor UI library miuix): ease styles turned into an android.animation duration and interpolator.
package miuix.animation.utils;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class EaseManager {
    public static EaseStyle getStyle(int style, float... factors) {
        return new EaseStyle(style, factors);
    }

    public static class EaseStyle {
        public final int style;
        public final float[] factors;

        public EaseStyle(int style, float... factors) {
            this.style = style;
            this.factors = factors;
        }

        // -2 is a spring (damping, response in seconds), -4 a friction fling, >= 0 a timed curve (factors[0] ms).
        public long getDuration() {
            if (style == -2) {
                return (long) ((factors.length > 1 ? factors[1] : 0.3f) * 2000);
            }
            if (style < 0) {
                return 500;
            }
            return factors.length > 0 ? (long) factors[0] : 300;
        }

        public TimeInterpolator getInterpolator() {
            return style < 0 ? new DecelerateInterpolator(1.5f) : new AccelerateDecelerateInterpolator();
        }
    }
}
