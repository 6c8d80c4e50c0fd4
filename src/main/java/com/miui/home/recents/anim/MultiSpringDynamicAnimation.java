/*
 * Runs several SpringBundles, keyed by string, from one AnimationHandler frame callback. start
 * checks each bundle's final position against mMinValue/mMaxValue, pushes its value threshold into
 * the SpringForce, and registers for frames. Each later frame steps every bundle by the nanosecond
 * delta since the previous frame and then notifies update listeners. Once every bundle reports
 * finished, or an end was requested, it unregisters and calls the end listeners with
 * canceled=false.
 */
package com.miui.home.recents.anim;

import android.text.TextUtils;

import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.launcher.animate.SpringAnimationReflectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiSpringDynamicAnimation implements AnimationHandler.AnimationFrameCallback {
    /**
     * Guards registration: set true in startAnimationInternal and false in endAnimationInternal,
     * and addUpdateListener refuses to add while it is true.
     */
    boolean mRunning = false;
    private final ArrayList<OnAnimationEndListener> mEndListeners = new ArrayList();
    /**
     * When true, each bundle still takes one more step on the next frame, but every bundle counts
     * as finished, so the animation ends on that frame. doAnimationFrame then clears the flag.
     */
    private boolean mEndRequested = false;
    /**
     * Zero means no frame has been seen yet, and doAnimationFrame treats the next frame as a
     * baseline only.
     */
    private long mLastFrameTimeNanos = 0;
    float mMaxValue = Float.MAX_VALUE;
    /**
     * Defaults to -Float.MAX_VALUE, so with defaults any finite final position passes the range
     * check in start.
     */
    float mMinValue = -this.mMaxValue;
    /**
     * A bundle added with an existing key replaces the earlier one. HashMap iteration order is
     * unspecified, so bundles are stepped in no fixed order.
     */
    private final Map<String, SpringBundle> mSpringBundleMap = new HashMap();
    private final ArrayList<OnAnimationUpdateListener> mUpdateListeners = new ArrayList();

    interface Callback {
        void apply(SpringBundle bundle);
    }

    public static class MassState {
        float mValue;
        float mVelocity;

        public MassState(float value, float velocity) {
            this.mValue = value;
            this.mVelocity = velocity;
        }
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(MultiSpringDynamicAnimation animation, boolean canceled);
    }

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(MultiSpringDynamicAnimation animation);
    }

    /**
     * Clears mRunning and the frame timestamp before notifying, so an end listener that calls
     * start() registers again and starts from a fresh baseline frame.
     */
    private void endAnimationInternal(boolean canceled) {
        this.mRunning = false;
        AnimationHandler.getInstance().removeCallback(this);
        this.mLastFrameTimeNanos = 0;
        // Size is re-read on each pass, so listeners added during a callback are also called in
        // this pass. A null listener is skipped here and pruned afterwards.
        for (int i = 0; i < this.mEndListeners.size(); ++i) {
            if (this.mEndListeners.get(i) != null) {
                this.mEndListeners.get(i).onAnimationEnd(this, canceled);
            }
        }

        removeNullEntries(this.mEndListeners);
    }

    /**
     * Iterates the live entry set. Adding a bundle under a new key from inside the callback would
     * make the HashMap iterator throw ConcurrentModificationException.
     */
    private void forAllSpringBundle(Callback callback) {
        if (callback == null) {
            return;
        }
        Iterator iterator = this.mSpringBundleMap.entrySet().iterator();
        while (iterator.hasNext()) {
            SpringBundle bundle = (SpringBundle) ((Map.Entry) iterator.next()).getValue();
            if (bundle != null) {
                callback.apply(bundle);
            }
        }

    }

    private static <T> void removeNullEntries(List<T> list) {
        // Walks backwards so removing an element never shifts an index that is still to be
        // visited.
        for (int i = list.size() - 1; i >= 0; --i) {
            if (list.get(i) == null) {
                list.remove(i);
            }
        }
    }

    private void startAnimationInternal() {
        if (!this.mRunning) {
            this.mRunning = true;
            AnimationHandler handler = AnimationHandler.getInstance();
            handler.addAnimationFrameCallback(this, 0);
        }
    }

    /**
     * Duplicates are ignored by equals; a null listener can be stored once and is later skipped
     * and pruned.
     */
    public MultiSpringDynamicAnimation addEndListener(OnAnimationEndListener listener) {
        if (!this.mEndListeners.contains(listener)) {
            this.mEndListeners.add(listener);
        }
        return this;
    }

    public void addSpringBundle(SpringBundle bundle) {
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getKey())) {
                this.mSpringBundleMap.put(bundle.getKey(), bundle);
            }
        }
    }

    public MultiSpringDynamicAnimation addUpdateListener(OnAnimationUpdateListener listener) {
        // Throws UnsupportedOperationException while running, so update listeners must be in place
        // before start().
        if (!this.isRunning()) {
            if (!this.mUpdateListeners.contains(listener)) {
                this.mUpdateListeners.add(listener);
            }
            return this;
        }
        throw new UnsupportedOperationException("Error: Update listeners must be added beforethe animation.");
    }

    @Override
    public boolean doAnimationFrame(long frameTimeNanos) {
        long lastFrameTimeNanos = this.mLastFrameTimeNanos;
        // First frame: no elapsed time exists yet, so it records the timestamp, notifies listeners
        // with the start values and reports not finished.
        if (lastFrameTimeNanos == 0L) {
            this.mLastFrameTimeNanos = frameTimeNanos;
            this.notifyAnimUpdate();
            return false;
        }
        this.mLastFrameTimeNanos = frameTimeNanos;
        // Example: frames at 1,000,000,000 and 1,016,666,667 give a delta of 16,666,667, which is
        // passed as the step to every bundle.
        long deltaNanos = frameTimeNanos - lastFrameTimeNanos;
        // A one-element array lets the per-bundle callback clear the shared all-finished result.
        boolean[] allFinished = new boolean[1];
        allFinished[0] = true;
        this.forAllSpringBundle(new _$$Lambda$MultiSpringDynamicAnimation$E6Ij15478fCtx8yr2M_rhU1zDN0(this, deltaNanos, allFinished));
        if (this.mEndRequested) {
            this.mEndRequested = false;
        }
        this.notifyAnimUpdate();
        // Ending here also removes the callback itself; the same value is returned to the handler.
        if (allFinished[0]) {
            this.endAnimationInternal(false);
        }
        return allFinished[0];
    }

    public boolean isRunning() {
        return this.mRunning;
    }

    /**
     * A bundle that is not finished clears the shared flag only when no end is requested. With an
     * end requested, the flag stays true whatever the bundle reports.
     */
    public void _lambda$doAnimationFrame$1$MultiSpringDynamicAnimation(long time, boolean[] endFlag, SpringBundle bundle) {
        boolean finished = bundle.updateValueAndVelocity(time, this.mEndRequested);
        if (!this.mEndRequested) {
            if (!finished) {
                endFlag[0] = false;
            }
        }
    }

    /**
     * Runs from start() for each bundle. An out-of-range final position throws before
     * startAnimationInternal is reached, so the animation is never registered. Bundles visited
     * earlier have already had their threshold set.
     */
    public void _lambda$start$0$MultiSpringDynamicAnimation(SpringBundle springBundle) {
        SpringForce springForce = springBundle.getSpringForce();
        float finalPosition = springForce.getFinalPosition();
        if (finalPosition > this.mMaxValue) {
            throw new UnsupportedOperationException("Final position of the spring cannot be greater than the max value.");
        }
        if (finalPosition < this.mMinValue) {
            throw new UnsupportedOperationException("Final position of the spring cannot be less than the min value.");
        }
        // The threshold is 0.75 times the bundle's minimum visible change; see
        // SpringBundle.getValueThreshold.
        SpringAnimationReflectUtils.setValueThreshold(springForce, springBundle.getValueThreshold());
    }

    void notifyAnimUpdate() {
        for (int i = 0; i < this.mUpdateListeners.size(); ++i) {
            if (this.mUpdateListeners.get(i) != null) {
                this.mUpdateListeners.get(i).onAnimationUpdate(this);
            }
        }

        removeNullEntries(this.mUpdateListeners);
    }

    public void setEndRequested(boolean endRequested) {
        this.mEndRequested = endRequested;
    }

    /**
     * Calling start while already running only re-checks the bundles; it does not register a
     * second time or reset the frame timestamp.
     */
    public void start() {
        this.forAllSpringBundle(new _$$Lambda$MultiSpringDynamicAnimation$3Ipeq0kTjhPEwzM3yyCfMB8m4t4(this));
        if (!this.mRunning) {
            this.startAnimationInternal();
        }
    }
}
