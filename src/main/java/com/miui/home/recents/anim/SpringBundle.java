/*
 * Holds the state of one keyed spring: current value and velocity, clamp bounds, and the two most
 * recent set values with their wall-clock times. updateValueAndVelocity advances the value through
 * SpringAnimationReflectUtils.updateValues, clamps it, and snaps to the spring's final position
 * once equilibrium is reached. getPropertyVelocity derives a rate from the two recorded samples.
 */
package com.miui.home.recents.anim;

import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.launcher.animate.SpringAnimationReflectUtils;

public class SpringBundle {
    private final String mKey;
    private float mMinVisibleChange;
    private float mPendingPosition = Float.MAX_VALUE;
    private final SpringForce mSpring;
    /**
     * Together with mCurrentTime, a -1 sentinel means no sample has been recorded; both are
     * wall-clock milliseconds.
     */
    public long mLastTime = -1;
    public long mCurrentTime = -1;
    public float mLastValue = -1;
    public float mCurrentValue = -1;
    float mMaxValue = Float.MAX_VALUE;
    float mMinValue = -this.mMaxValue;
    /**
     * Float.MAX_VALUE until setStartValue is called, and that value would otherwise be fed into
     * the first spring step.
     */
    float mValue = Float.MAX_VALUE;
    float mVelocity = 0.0F;

    public SpringBundle(String key, SpringForce spring) {
        this.mKey = key;
        this.mSpring = spring;
    }

    private boolean isAtEquilibrium(float value, float velocity) {
        return SpringAnimationReflectUtils.isAtEquilibrium(this.mSpring, value, velocity);
    }

    /**
     * Before recording the new value, it shifts the previous sample into the last slot, but only
     * if a current sample exists. This means two calls are needed before getPropertyVelocity has a
     * result. The last value is read from mValue, which setStartValue can also change.
     */
    private void setValue(float value) {
        if (this.mCurrentTime != -1L) {
            this.mLastValue = this.getValue();
            this.mLastTime = this.mCurrentTime;
        }
        this.mValue = value;
        this.mCurrentValue = value;
        this.mCurrentTime = System.currentTimeMillis();
    }

    public String getKey() {
        return this.mKey;
    }

    /**
     * Predicts the value after the given step without changing mValue or mVelocity.
     */
    public float getNextValue(long time) {
        MultiSpringDynamicAnimation.MassState state = SpringAnimationReflectUtils.updateValues(this.mSpring, this.getValue(), this.mVelocity, time);
        return state.mValue;
    }

    public float getPropertyVelocity() {
        // Integer.MAX_VALUE, held as a float, is returned when fewer than two samples exist or
        // both share the same millisecond.
        float velocity = Integer.MAX_VALUE;
        float term;
        if (this.mLastTime != -1L) {
            long currentTime = this.mCurrentTime;
            long lastTime = this.mLastTime;
            // Example: value 10 at 1000 ms, then 20 at 1016 ms, gives (20-10)/16*1000 = 625 units
            // per second.
            if (currentTime > lastTime) {
                term = this.mCurrentValue - this.mLastValue;
                velocity = term / (currentTime - lastTime);
                term = 1000;
                velocity *= term;
            }
        }
        return velocity;
    }

    public SpringForce getSpringForce() {
        return this.mSpring;
    }

    public float getValue() {
        return this.mValue;
    }

    public float getValueThreshold() {
        // Example: a minimum visible change of 0.01 gives 0.0075. The default of 0 gives a
        // threshold of 0.
        return 0.75F * this.mMinVisibleChange;
    }

    public float getVelocity() {
        return this.mVelocity;
    }

    /**
     * Clears only the velocity samples; mValue and mVelocity keep their values.
     */
    public void init() {
        this.mLastTime = -1L;
        this.mCurrentTime = -1L;
        this.mLastValue = -1.0F;
        this.mCurrentValue = -1.0F;
    }

    public SpringBundle setMinimumVisibleChange(float minVisibleChange) {
        // Only negative values are rejected; zero passes the check.
        if (!(minVisibleChange < 0.0F)) {
            this.mMinVisibleChange = minVisibleChange;
            this.setValueThreshold(this.getValueThreshold());
            return this;
        }
        throw new IllegalArgumentException("Minimum visible change must be positive.");
    }

    public SpringBundle setStartValue(float value) {
        this.mValue = value;
        return this;
    }

    public SpringBundle setStartVelocity(float velocity) {
        this.mVelocity = velocity;
        return this;
    }

    public void setValueThreshold(float threshold) {
    }

    /**
     * Clamps the stepped value to mMinValue/mMaxValue before testing equilibrium. At equilibrium
     * it snaps to the spring's final position, zeroes the velocity and returns true. Otherwise it
     * stores the new value and returns mEndRequested, so a requested end reports the bundle as
     * finished mid-motion.
     */
    public boolean updateValueAndVelocity(long time, boolean mEndRequested) {
        MultiSpringDynamicAnimation.MassState state;
        float newValue;
        if (mPendingPosition != Float.MAX_VALUE) {
            mSpring.getFinalPosition();
            SpringForce spring = mSpring;
            double value = getValue();
            double velocity = mVelocity;
            long halfTime = time / 2L;
            MultiSpringDynamicAnimation.MassState halfState = SpringAnimationReflectUtils.updateValues(spring, value, velocity, halfTime);
            mSpring.setFinalPosition(mPendingPosition);
            mPendingPosition = Float.MAX_VALUE;
            MultiSpringDynamicAnimation.MassState finalState = SpringAnimationReflectUtils.updateValues(mSpring, halfState.mValue, halfState.mVelocity, halfTime);
            newValue = finalState.mValue;
            mVelocity = finalState.mVelocity;
        } else {
            SpringForce spring = this.mSpring;
            double value = getValue();
            double velocity = this.mVelocity;
            state = SpringAnimationReflectUtils.updateValues(spring, value, velocity, time);
            newValue = state.mValue;
            this.mVelocity = state.mVelocity;
        }
        newValue = Math.min(Math.max(newValue, this.mMinValue), this.mMaxValue);
        if (this.isAtEquilibrium(newValue, this.mVelocity)) {
            setValue(mSpring.getFinalPosition());
            this.mVelocity = 0.0F;
            return true;
        } else {
            this.setValue(newValue);
            return mEndRequested;
        }
    }
}
