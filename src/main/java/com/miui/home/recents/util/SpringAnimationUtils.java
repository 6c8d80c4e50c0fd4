/*
 * Runs spring animations on recents thumbnail views through one shared instance. For each view it
 * keeps a list of running springs and a map from property to that property's current spring.
 * Starting a spring for a property cancels the previous one for the same property, and each spring
 * removes itself from both tables when it ends. The touch-down, touch-move-or-up and swipe methods
 * apply fixed targets and stiffness to every view in a list, and cancelAllSpringAnimation stops
 * everything started for one view.
 */
package com.miui.home.recents.util;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

public class SpringAnimationUtils {
    private static final SpringAnimationUtils sInstance = new SpringAnimationUtils();
    private final WeakHashMap<View, ArrayList<SpringAnimation>> mSpringAnimations = new WeakHashMap<>();
    private final WeakHashMap<View, HashMap<DynamicAnimation.ViewProperty, SpringAnimation>> mPropertyAnimations = new WeakHashMap<>();

    public static class ViewState {
        public float alpha = 1.0f;
        public float scale = 1.0f;
        public float translationX = 0.0f;
        public float translationY = 0.0f;
    }

    public static SpringAnimationUtils getInstance() {
        return sInstance;
    }

    public void cancelAllSpringAnimation(SpringAnimationImpl springAnimationImpl) {
        // The list is removed from the map before cancelling, so end listeners that fire during
        // cancel edit a detached list; the property map is emptied by those same listeners.
        ArrayList<SpringAnimation> animations = this.mSpringAnimations.remove(springAnimationImpl.getView());
        if (animations != null) {
            // Iterates over a copy because each cancel triggers an end listener that removes the
            // spring from the original list.
            for (SpringAnimation animation : new ArrayList<>(animations)) {
                animation.cancel();
            }
        }
    }

    private void startSpringAnimation(View view, DynamicAnimation.ViewProperty property, float finalPosition, float stiffness) {
        ArrayList<SpringAnimation> animations = this.mSpringAnimations.get(view);
        if (animations == null) {
            animations = new ArrayList<>();
            this.mSpringAnimations.put(view, animations);
        }
        HashMap<DynamicAnimation.ViewProperty, SpringAnimation> byProperty = this.mPropertyAnimations.get(view);
        if (byProperty == null) {
            byProperty = new HashMap<>();
            this.mPropertyAnimations.put(view, byProperty);
        }
        SpringAnimation animation = new SpringAnimation(view, property);
        // Damping is 0.9 for every property; only the target and stiffness come from the caller.
        animation.setSpring(new SpringForce(finalPosition).setStiffness(stiffness).setDampingRatio(0.9f));
        // The scale-sized threshold is used for every property, translation and alpha included.
        animation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_SCALE);
        final ArrayList<SpringAnimation> running = animations;
        final HashMap<DynamicAnimation.ViewProperty, SpringAnimation> current = byProperty;
        animation.addEndListener((anim, canceled, value, velocity) -> {
            running.remove(anim);
            // The two-argument remove deletes the entry only while it still maps to this spring,
            // so a replaced spring that ends late does not remove its successor.
            current.remove(property, anim);
        });
        // The new spring is stored before the old one is cancelled, so the cancelled spring's end
        // listener finds a different value and leaves the new entry alone.
        SpringAnimation previous = byProperty.put(property, animation);
        if (previous != null) {
            previous.cancel();
        }
        animations.add(animation);
        animation.start();
    }

    public void _lambda$startTaskViewTouchDownAnim$4$SpringAnimationUtils(View thumbnail) {
        // Touch down shrinks both axes to 0.95 with stiffness 800; the move-or-up path springs
        // them back to 1.0 with the same stiffness.
        startSpringAnimation(thumbnail, DynamicAnimation.SCALE_X, 0.95f, 800.0f);
        startSpringAnimation(thumbnail, DynamicAnimation.SCALE_Y, 0.95f, 800.0f);
    }

    public void _lambda$startTaskViewTouchMoveOrUpAnim$5$SpringAnimationUtils(View thumbnail) {
        startSpringAnimation(thumbnail, DynamicAnimation.SCALE_X, 1.0f, 800.0f);
        startSpringAnimation(thumbnail, DynamicAnimation.SCALE_Y, 1.0f, 800.0f);
    }

    public void _lambda$startTaskViewThumbnailSwipeAnim$6$SpringAnimationUtils(ViewState viewState, View thumbnail) {
        // The swipe uses a softer stiffness of 400 and sends alpha, uniform scale and translation
        // to the ViewState values; a default ViewState returns the view to rest.
        startSpringAnimation(thumbnail, DynamicAnimation.ALPHA, viewState.alpha, 400.0f);
        startSpringAnimation(thumbnail, DynamicAnimation.SCALE_X, viewState.scale, 400.0f);
        startSpringAnimation(thumbnail, DynamicAnimation.SCALE_Y, viewState.scale, 400.0f);
        startSpringAnimation(thumbnail, DynamicAnimation.TRANSLATION_X, viewState.translationX, 400.0f);
        startSpringAnimation(thumbnail, DynamicAnimation.TRANSLATION_Y, viewState.translationY, 400.0f);
    }

    public void startTaskViewTouchDownAnim(java.util.List<? extends View> thumbnails) {
        thumbnails.forEach(new _$$Lambda$SpringAnimationUtils$NRkzRtOx0gTkTzTXYbb9vmEJ8cY(this));
    }

    public void startTaskViewTouchMoveOrUpAnim(java.util.List<? extends View> thumbnails) {
        thumbnails.forEach(new _$$Lambda$SpringAnimationUtils$i8u_l9_jAoI9VzBzQYr9gZtbWbE(this));
    }

    public void startTaskViewThumbnailSwipeAnim(java.util.List<? extends View> thumbnails, ViewState viewState) {
        thumbnails.forEach(new _$$Lambda$SpringAnimationUtils$0tIbn8s_32HCPUlja2U4j5Z3Ebk(this, viewState));
    }
}
