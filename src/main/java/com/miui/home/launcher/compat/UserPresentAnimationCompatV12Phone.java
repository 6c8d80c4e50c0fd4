/*
 * Plays the unlock entrance as a ripple that spreads out from a pivot. prepare measures each
 * view's distance from the pivot, turns it into a delay, and hides the view at 80% scale. show
 * runs one SpringAnimator per view, started after that view's delay minus the smallest delay seen.
 * mDelays carries each delay from prepare to show, so prepare must run for a view before its show.
 * mAllAnimationViewNum is shared with the base class and is lowered as each animator ends.
 */
package com.miui.home.launcher.compat;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.animate.SpringAnimator;

import java.util.HashMap;

public class UserPresentAnimationCompatV12Phone extends UserPresentAnimationCompatComplex {
    private static final float PREPARE_SCALE = 0.8f;
    private static final float DELAY_PER_DP = 0.3f;
    /**
     * Starts at Integer.MAX_VALUE so the first prepared delay always becomes the minimum.
     */
    protected int mMinDelay = Integer.MAX_VALUE;
    protected int[] mPivot;
    private final HashMap<View, Integer> mDelays = new HashMap<>();

    UserPresentAnimationCompatV12Phone(Launcher launcher) {
        super(launcher);
        // The pivot is centered horizontally and sits 40% of the height from the top. For example,
        // a 1080x2400 display gives (540, 960).
        this.mPivot = new int[]{Application.getInstance().getResources().getDisplayMetrics().widthPixels / 2,
                (int) (Application.getInstance().getResources().getDisplayMetrics().heightPixels / 2.5f)};
    }

    @Override
    public void prepareAnimation() {
        // Delay bookkeeping is cleared only while mPreparedScreenId is -1, before the base class
        // prepares, so delays from an unfinished pass are kept.
        if (this.mPreparedScreenId == -1) {
            this.mMinDelay = Integer.MAX_VALUE;
            this.mDelays.clear();
        }
        super.prepareAnimation();
    }

    @Override
    void prepareUserPresentAnimation(View view) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            float dx = (location[0] + (view.getWidth() / 2.0f)) - this.mPivot[0];
            float dy = (location[1] + (view.getHeight() / 2.0f)) - this.mPivot[1];
            float density = view.getResources().getDisplayMetrics().density;
            // Delay is 0.3 per dp of distance between the view center and the pivot. Example: a
            // center 300 px right of and 400 px below the pivot, at density 2.5, is 500 px or 200
            // dp away, giving a delay of 60.
            int delay = (int) ((((float) Math.hypot(dx, dy)) / density) * DELAY_PER_DP);
            this.mDelays.put(view, delay);
            this.mMinDelay = Math.min(this.mMinDelay, delay);
            // Progress 0 applies the starting look, fully transparent at 80% scale.
            _lambda$Ha1Zt_z4_25WcwQGPzDUEZW5QkY(view, 0.0f);
            this.mAllAnimationViewNum++;
        }
    }

    @Override
    void showUserPresentAnimation(View view) {
        if (view != null) {
            // Removing the entry keeps the map from holding views after they are shown.
            Integer delay = this.mDelays.remove(view);
            SpringAnimator springAnimator = new SpringAnimator(0.75f, 0.4f, 0.0f, 1.0f);
            springAnimator.setUpdateListener(new ViewAnimationUpdateListener(view));
            springAnimator.setAnimatorListenerAdapter(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onViewAnimationEnd();
                }
            });
            this.mAllAnimationViewNum++;
            // The delay is relative, so the view nearest the pivot starts at once. Example: delays
            // 60 and 90 with minimum 60 start after 0 and 30. A view never prepared has no entry
            // and starts with no delay.
            springAnimator.startDelay(delay == null ? 0 : Math.max(0, delay - this.mMinDelay));
        }
    }

    private void onViewAnimationEnd() {
        // Each finished animator lowers the shared count. At zero or below, the base class resets
        // it.
        this.mAllAnimationViewNum--;
        if (this.mAllAnimationViewNum <= 0) {
            resetAnimationViewNum();
        }
    }

    static void _lambda$Ha1Zt_z4_25WcwQGPzDUEZW5QkY(View view, float progress) {
        // Alpha is clamped to 0..1, but scale follows progress unclamped. Progress 0 gives scale
        // 0.8, 1 gives 1.0, and 1.1 gives 1.02.
        view.setAlpha(Math.max(0.0f, Math.min(progress, 1.0f)));
        float scale = PREPARE_SCALE + ((1.0f - PREPARE_SCALE) * progress);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
