/*
 * Maps progress through the step response of an underdamped spring, which starts at 0 and settles
 * toward 1, possibly overshooting.
 */
package com.miui.home.launcher.anim;

import android.view.animation.Interpolator;

// A damped spring: damping is the damping ratio, response the period (s) of the undamped spring;
// the input runs over one second of the spring's motion.
public class PhysicBasedInterpolator implements Interpolator {
    private final float mDamping;
    private final float mOmega;

    public PhysicBasedInterpolator(float damping, float response) {
        // Capped below 1 so that sqrt(1-d*d) stays positive and dampedOmega, used as a divisor, is
        // never zero.
        this.mDamping = Math.min(damping, 0.999f);
        // A response of 0.5 gives an omega of 4π, about 12.57 rad/s.
        this.mOmega = (float) (2.0d * Math.PI / response);
    }

    @Override
    public float getInterpolation(float input) {
        double decay = this.mDamping * this.mOmega;
        double dampedOmega = this.mOmega * Math.sqrt(1.0d - this.mDamping * this.mDamping);
        return (float) (1.0d - Math.exp(-decay * input) * (Math.cos(dampedOmega * input) + (decay / dampedOmega) * Math.sin(dampedOmega * input)));
    }
}
