/*
 * Wraps an androidx SpringAnimation that springs a fraction from 0 toward 1 and maps each fraction
 * linearly onto a caller-set start-to-end range, handing the result to an UpdateListener. Damping
 * and response set the spring while start and end are stored apart, so they can change between
 * runs without rebuilding it. Start, cancel and end are forwarded to an optional
 * AnimatorListenerAdapter with a null animator. A delayed start is posted through Utilities and
 * removed by cancel, and an optional event-bus handler is registered on request and released when
 * the spring ends.
 */
package com.miui.home.launcher.animate;

import android.animation.AnimatorListenerAdapter;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

public class SpringAnimator {
    private AnimatorListenerAdapter mAnimatorListenerAdapter;
    private float mEnd;
    private EndAnimationMessageHandler mEndAnimationMessageHandler;
    /**
     * Measured in fraction units, so the settling threshold is relative to the start-to-end
     * distance, not to pixels.
     */
    private float mMinVisibleChange = 1.0E-4f;
    private FloatPropertyCompat<SpringAnimator> mProperty;
    private SpringAnimation mSpringAnimation;
    private float mStart;
    /**
     * One shared instance, so cancel can remove exactly the callback that startDelay posted.
     */
    private Runnable mStartDelayRunnable = () -> start();
    private UpdateListener mUpdateListener;

    public interface UpdateListener {
        void onAnimationUpdate(float value);
    }

    public SpringAnimator(float dampingRatio, float response, float start, float end) {
        this();
        setDampingResponse(dampingRatio, response);
        setStartEnd(start, end);
    }

    public SpringAnimator() {
        this.mProperty = new FloatPropertyCompat<SpringAnimator>("value") {
            public float getValue(SpringAnimator springAnimator) {
                // A constant 0 means any run that takes its start from the property begins at
                // fraction 0, matching the start value set below.
                return 0.0f;
            }

            public void setValue(SpringAnimator springAnimator, float fraction) {
                if (SpringAnimator.this.mUpdateListener != null) {
                    // E.g. start 100, end 200: fraction 0.5 gives 150, and an overshoot to 1.1
                    // gives 210; without a listener the frames are dropped.
                    SpringAnimator.this.mUpdateListener.onAnimationUpdate(SpringAnimator.this.mStart + ((SpringAnimator.this.mEnd - SpringAnimator.this.mStart) * fraction));
                }
            }
        };
        this.mSpringAnimation = new SpringAnimation(this, this.mProperty);
        this.mSpringAnimation.setStartValue(0.0f);
        this.mSpringAnimation.setMinimumVisibleChange(this.mMinVisibleChange);
        // Fires on both normal end and cancel, so the event-bus handler is released whenever the
        // spring stops.
        this.mSpringAnimation.addEndListener(this::onSpringAnimationEnd);
    }

    public static SpringForce getSpringForce(float finalPosition, float dampingRatio, float stiffness) {
        SpringForce springForce = new SpringForce(finalPosition);
        springForce.setStiffness(stiffness);
        springForce.setDampingRatio(dampingRatio);
        return springForce;
    }

    // Converts a spring response (period) into a stiffness value.
    public static float stiffnessConvert(float response) {
        // Squares the angular frequency 2π/response; the multiply by 1 and add of 0 leave it
        // unchanged, so response 0.5 gives 12.566² ≈ 157.9.
        return (float) ((Math.pow(6.283185307179586d / response, 2.0d) * ((double) 1.0f)) + 0.0d);
    }

    public void registerEndAnimationMessage() {
        if (this.mEndAnimationMessageHandler == null) {
            // Created lazily and reused; isRegistered keeps repeat calls from registering it
            // twice.
            this.mEndAnimationMessageHandler = new EndAnimationMessageHandler(this);
        }
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this.mEndAnimationMessageHandler)) {
            AsyncTaskExecutorHelper.getEventBus().register(this.mEndAnimationMessageHandler);
        }
    }

    public void setDampingResponse(float dampingRatio, float response) {
        // Final position 1 keeps the spring in fraction space; the real end value is applied in
        // setValue.
        this.mSpringAnimation.setSpring(getSpringForce(1.0f, dampingRatio, stiffnessConvert(response)));
    }

    public void setStartVelocity(float velocity) {
        this.mSpringAnimation.setStartVelocity(velocity);
    }

    public void setStartEnd(float start, float end) {
        this.mStart = start;
        this.mEnd = end;
    }

    public void start() {
        this.mSpringAnimation.start();
        if (this.mAnimatorListenerAdapter != null) {
            // No Animator object exists here, so the argument is null and listeners must not rely
            // on it.
            this.mAnimatorListenerAdapter.onAnimationStart(null);
        }
    }

    public void startDelay(long delay) {
        Utilities.useViewToPostDelay(this.mStartDelayRunnable, delay);
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.mUpdateListener = updateListener;
    }

    public void setAnimatorListenerAdapter(AnimatorListenerAdapter animatorListenerAdapter) {
        this.mAnimatorListenerAdapter = animatorListenerAdapter;
    }

    public boolean isRunning() {
        return this.mSpringAnimation.isRunning();
    }

    public void skipToEnd() {
        if (this.mSpringAnimation.isRunning()) {
            this.mSpringAnimation.skipToEnd();
        }
    }

    public void cancel() {
        // Drops a pending startDelay first, so a delayed start cannot fire after cancellation.
        Utilities.useViewToRemoveCallbacks(this.mStartDelayRunnable);
        if (this.mSpringAnimation.isRunning()) {
            // The spring's end listener runs inside cancel, so the adapter sees onAnimationEnd
            // before onAnimationCancel; an idle spring reports neither.
            this.mSpringAnimation.cancel();
            if (this.mAnimatorListenerAdapter != null) {
                this.mAnimatorListenerAdapter.onAnimationCancel(null);
            }
        }
    }

    private void onSpringAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this.mEndAnimationMessageHandler)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this.mEndAnimationMessageHandler);
        }
        if (this.mAnimatorListenerAdapter != null) {
            this.mAnimatorListenerAdapter.onAnimationEnd(null);
        }
    }
}
