// Stands in for miuix.animation.controller.FolmeState (vendor UI library miuix): runs state transitions on an android.animation.ValueAnimator.
package miuix.animation.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miuix.animation.IAnimTarget;
import miuix.animation.IStateStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.FloatProperty;
import miuix.animation.property.IIntValueProperty;

public class FolmeState implements IFolmeStateStyle {
    private static final ArgbEvaluator sArgb = new ArgbEvaluator();
    private final IAnimTarget[] mTargets;
    private final Map<Object, AnimState> mStates = new HashMap<>();
    private final Map<Object, AnimConfig[]> mConfigs = new HashMap<>();
    private final List<Track> mTracks = new ArrayList<>();
    private boolean mDefaultAnim = true;
    private ValueAnimator mAnimator;
    private final List<TransitionListener> mListeners = new ArrayList<>();

    @Override
    public IStateStyle addListener(TransitionListener listener) {
        mListeners.add(listener);
        return this;
    }

    @Override
    public IStateStyle removeListeners(TransitionListener... listeners) {
        mListeners.removeAll(Arrays.asList(listeners));
        return this;
    }

    private static class Track {
        IAnimTarget target;
        UpdateInfo info;
        double from;
        double to;
        long delay;
        long duration;
        TimeInterpolator interpolator;
    }

    FolmeState(IAnimTarget... targets) {
        mTargets = targets;
    }

    @Override
    public AnimState getState(Object tag) {
        AnimState state = mStates.get(tag);
        if (state == null) {
            state = new AnimState(tag);
            mStates.put(tag, state);
        }
        return state;
    }

    private AnimState toAnimState(Object state) {
        if (state instanceof AnimState) {
            mStates.put(((AnimState) state).getTag(), (AnimState) state);
            return (AnimState) state;
        }
        return getState(state);
    }

    @Override
    public IStateStyle setTo(Object toState) {
        cancel();
        AnimState state = toAnimState(toState);
        for (IAnimTarget target : mTargets) {
            for (Map.Entry<FloatProperty, Double> e : state.mValues.entrySet()) {
                target.setValue(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    @Override
    public IStateStyle to(Object toState, AnimConfig... configs) {
        if (!mDefaultAnim) {
            return setTo(toState);
        }
        cancel();
        AnimState state = toAnimState(toState);
        final Object tag = state.getTag();
        List<AnimConfig> all = new ArrayList<>();
        all.add(state.getConfig());
        if (mConfigs.get(tag) != null) {
            all.addAll(Arrays.asList(mConfigs.get(tag)));
        }
        all.addAll(Arrays.asList(configs));
        AnimConfig main = all.get(all.size() - 1);
        final List<TransitionListener> listeners = new ArrayList<>(mListeners);
        Map<FloatProperty, AnimConfig> specials = new HashMap<>();
        for (AnimConfig config : all) {
            for (TransitionListener l : config.listeners) {
                if (!listeners.contains(l)) {
                    listeners.add(l);
                }
            }
            specials.putAll(config.specials);
        }
        final List<UpdateInfo> infos = new ArrayList<>();
        long total = 1;
        for (IAnimTarget target : mTargets) {
            for (Map.Entry<FloatProperty, Double> e : state.mValues.entrySet()) {
                double from = target.getValue(e.getKey());
                if (target.isCheckValue() && from == e.getValue()) {
                    continue;
                }
                AnimConfig config = specials.containsKey(e.getKey()) ? specials.get(e.getKey()) : main;
                Track track = new Track();
                track.target = target;
                track.info = new UpdateInfo(e.getKey(), (float) from);
                track.from = from;
                track.delay = config.delay;
                track.duration = Math.max(1, config.ease.getDuration());
                // a friction fling (-4) with a start velocity ignores the target and glides on, slowing to a stop
                track.to = config.ease.style == -4 && config.velocity.length > 0 ? from + config.velocity[0] * track.duration / 2000.0 : e.getValue();
                track.interpolator = config.ease.getInterpolator();
                total = Math.max(total, track.delay + track.duration);
                mTracks.add(track);
                infos.add(track.info);
            }
        }
        final long duration = total;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float time = a.getAnimatedFraction() * duration;
            for (Track t : new ArrayList<>(mTracks)) {
                float f = Math.max(0f, Math.min(1f, (time - t.delay) / t.duration));
                f = t.interpolator.getInterpolation(f);
                double value = t.info.property instanceof IIntValueProperty
                        ? (Integer) sArgb.evaluate(f, (int) t.from, (int) t.to)
                        : t.from + (t.to - t.from) * f;
                t.target.setValue(t.info.property, value);
                t.info.value = (float) value;
            }
            for (TransitionListener l : listeners) {
                l.onUpdate(tag, infos);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
                for (TransitionListener l : listeners) {
                    l.onCancel(tag);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                    mTracks.clear();
                }
                if (!mCanceled) {
                    for (TransitionListener l : listeners) {
                        l.onComplete(tag);
                    }
                }
            }
        });
        mAnimator = animator;
        for (TransitionListener l : listeners) {
            l.onBegin(tag);
            l.onBegin(tag, infos);
        }
        animator.start();
        return this;
    }

    @Override
    public void cancel() {
        ValueAnimator animator = mAnimator;
        mAnimator = null;
        mTracks.clear();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void cancel(FloatProperty... properties) {
        List<FloatProperty> list = Arrays.asList(properties);
        mTracks.removeIf(t -> list.contains(t.info.property));
    }

    @Override
    public void cancel(String... propertyNames) {
        List<String> list = Arrays.asList(propertyNames);
        mTracks.removeIf(t -> list.contains(t.info.property.getName()));
    }

    @Override
    public void end(Object... keys) {
        if (keys.length == 0) {
            if (mAnimator != null) {
                mAnimator.end();
            }
            return;
        }
        List<Object> list = Arrays.asList(keys);
        for (Track t : new ArrayList<>(mTracks)) {
            if (list.contains(t.info.property) || list.contains(t.info.property.getName())) {
                t.target.setValue(t.info.property, t.to);
                mTracks.remove(t);
            }
        }
    }

    @Override
    public void addConfig(Object state, AnimConfig... configs) {
        mConfigs.put(state instanceof AnimState ? ((AnimState) state).getTag() : state, configs);
    }

    @Override
    public void enableDefaultAnim(boolean enable) {
        mDefaultAnim = enable;
    }

    @Override
    public void clean() {
        cancel();
        mStates.clear();
        mConfigs.clear();
    }
}
