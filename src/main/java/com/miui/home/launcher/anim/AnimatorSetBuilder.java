/*
 * Collects animators to be started together and keeps a map of interpolators by animation id for
 * callers to look up, with a fallback.
 */
package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.util.SparseArray;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimatorSetBuilder {
    private final ArrayList<Animator> mAnims = new ArrayList<>();
    private final SparseArray<Interpolator> mInterpolators = new SparseArray<>();

    public void play(Animator anim) {
        this.mAnims.add(anim);
    }

    public AnimatorSet build() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Every collected animator starts at once; each build makes a new set from the same list.
        animatorSet.playTogether(this.mAnims);
        return animatorSet;
    }

    public Interpolator getInterpolator(int animId, Interpolator fallback) {
        // The fallback is returned for an id that was never set.
        return this.mInterpolators.get(animId, fallback);
    }

    public void setInterpolator(int animId, Interpolator interpolator) {
        this.mInterpolators.put(animId, interpolator);
    }
}
