// Stands in for miuix.animation.base.AnimConfig (vendor UI library miuix): ease, delay and listeners of a transition.
package miuix.animation.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miuix.animation.listener.TransitionListener;
import miuix.animation.property.FloatProperty;
import miuix.animation.utils.EaseManager;

public class AnimConfig {
    public EaseManager.EaseStyle ease = EaseManager.getStyle(-2, 0.95f, 0.15f);
    public long delay;
    public float[] velocity = new float[0];
    public final List<TransitionListener> listeners = new ArrayList<>();
    public final Map<FloatProperty, AnimConfig> specials = new HashMap<>();

    public AnimConfig setEase(int style, float... factors) {
        this.ease = EaseManager.getStyle(style, factors);
        return this;
    }

    public AnimConfig addListeners(TransitionListener... listeners) {
        for (TransitionListener listener : listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
        return this;
    }

    public AnimConfig removeListeners(TransitionListener... listeners) {
        this.listeners.removeAll(java.util.Arrays.asList(listeners));
        return this;
    }

    public AnimConfig setSpecial(FloatProperty property, EaseManager.EaseStyle ease, long delay, float... velocity) {
        AnimConfig special = new AnimConfig();
        special.ease = ease;
        special.delay = delay;
        special.velocity = velocity;
        this.specials.put(property, special);
        return this;
    }
}
