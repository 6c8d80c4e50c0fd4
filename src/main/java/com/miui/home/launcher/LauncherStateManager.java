/*
 * Moves the launcher between LauncherState instances and keeps the current one. goToState tells
 * listeners a transition starts, exits the old state, and applies the new state's properties to
 * the workspace and assistant overlay either at once or through an AnimatorSet. It reports
 * completion when the properties are set or the animation ends. Separately,
 * createAnimationToNewWorkspace builds an animation that a gesture plays by hand; only the latest
 * such controller is kept, and it does not change the current state.
 */
package com.miui.home.launcher;

import java.util.ArrayList;

public class LauncherStateManager {
    private final Launcher mLauncher;
    private final ArrayList<StateListener> mListeners = new ArrayList<>();
    /**
     * Starts at NORMAL; getState returns the target even while an animated transition to it is
     * still running.
     */
    private LauncherState mState = LauncherState.NORMAL;

    public interface StateListener {
        void onStateTransitionStart(LauncherState state);

        void onStateTransitionComplete(LauncherState state);
    }

    public LauncherStateManager(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public LauncherState getState() {
        return this.mState;
    }

    public void addStateListener(StateListener listener) {
        this.mListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        this.mListeners.remove(listener);
    }

    /**
     * Listeners hear the start before the old state exits, and the new state is current before its
     * properties are applied. Completion is reported at once only for unanimated or zero-duration
     * moves. Asking for the current state calls reenter and notifies no listener.
     */
    public void goToState(LauncherState state, boolean animated) {
        if (state == this.mState) {
            state.reenter(this.mLauncher);
            return;
        }
        // Listeners are iterated over a copy, so one may add or remove listeners from its callback
        // without a ConcurrentModificationException.
        for (StateListener listener : new ArrayList<>(this.mListeners)) {
            listener.onStateTransitionStart(state);
        }
        this.mState.onExitState(this.mLauncher);
        this.mState = state;
        applyStateProperties(state, animated);
        state.onStateEnabled(this.mLauncher);
        if (!animated || state.transitionDuration == 0) {
            finishTransition(state);
        }
    }

    private void finishTransition(LauncherState state) {
        state.onStateTransitionEnd(this.mLauncher);
        for (StateListener listener : new ArrayList<>(this.mListeners)) {
            listener.onStateTransitionComplete(state);
        }
    }

    /**
     * Does nothing unless the current state is OVERVIEW, in which case it returns to NORMAL.
     */
    public void exitOverviewStateIfNeed(boolean animated, boolean fromGesture) {
        if (this.mState == LauncherState.OVERVIEW) {
            goToState(LauncherState.NORMAL, animated);
        }
    }

    /** The drawer's move between two states, for a gesture to play by hand. */
    public static class AnimationConfig {
        public long duration;
        public boolean userControlled;

        public com.miui.home.launcher.anim.PropertySetter getPropertySetter(com.miui.home.launcher.anim.AnimatorSetBuilder builder) {
            // A zero duration gets the setter that applies values without animation; any other
            // duration animates them through the builder.
            return this.duration == 0 ? com.miui.home.launcher.anim.PropertySetter.NO_ANIM_PROPERTY_SETTER : new com.miui.home.launcher.anim.AnimatedPropertySetter(this.duration, builder);
        }
    }

    // the workspace, indicator, search bar, hotseat and shortcut layer take the state's look, at once or over its duration
    private void applyStateProperties(LauncherState state, boolean animated) {
        WorkspaceStateTransitionAnimation transition = this.mLauncher.getWorkspaceStateTransitionAnimation();
        if (!animated || state.transitionDuration == 0) {
            transition.setState(state);
            this.mLauncher.getAssistantOverlayController().setState(state);
            return;
        }
        com.miui.home.launcher.anim.AnimatorSetBuilder builder = new com.miui.home.launcher.anim.AnimatorSetBuilder();
        AnimationConfig config = new AnimationConfig();
        config.duration = state.transitionDuration;
        transition.setStateWithAnimation(state, builder, config);
        this.mLauncher.getAssistantOverlayController().setStateWithAnimation(state, builder, config);
        android.animation.AnimatorSet anim = builder.build();
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // If another goToState replaced the state before this animation ended, completion
                // is not reported for the stale state; onAnimationEnd also fires after a cancel.
                if (LauncherStateManager.this.mState == state) {
                    finishTransition(state);
                }
            }
        });
        anim.start();
    }

    private com.miui.home.launcher.anim.AnimatorPlaybackController mPlaybackController;

    // an animation from one state to another that a swipe plays by hand; the listener hears its start and end
    public com.miui.home.launcher.anim.AnimatorPlaybackController createAnimationToNewWorkspace(LauncherState fromState, LauncherState toState, long duration, StateListener listener) {
        // Only one hand-played animation is alive at a time; building another cancels the previous
        // one.
        cancelPlaybackController();
        WorkspaceStateTransitionAnimation transition = this.mLauncher.getWorkspaceStateTransitionAnimation();
        // The workspace is first set to the start state so the built animation runs from there,
        // not from wherever it stood.
        transition.setState(fromState);
        com.miui.home.launcher.anim.AnimatorSetBuilder builder = new com.miui.home.launcher.anim.AnimatorSetBuilder();
        AnimationConfig config = new AnimationConfig();
        config.duration = duration;
        config.userControlled = true;
        transition.setStateWithAnimation(toState, builder, config);
        // Drives the drawer between the two states' progress values; NORMAL to ALL_APPS runs from
        // 1 to 0.
        android.animation.ValueAnimator progress = android.animation.ValueAnimator.ofFloat(fromState.getAllAppsVerticalProgress(this.mLauncher), toState.getAllAppsVerticalProgress(this.mLauncher));
        progress.addUpdateListener(animation -> this.mLauncher.getAllAppsController().setProgress((float) animation.getAnimatedValue()));
        progress.setDuration(duration);
        builder.play(progress);
        android.animation.AnimatorSet anim = builder.build();
        // Only the given listener, not the registered ones, hears the start and end, and mState is
        // left as it was.
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                listener.onStateTransitionStart(toState);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                listener.onStateTransitionComplete(toState);
            }
        });
        this.mPlaybackController = com.miui.home.launcher.anim.AnimatorPlaybackController.wrap(anim, duration);
        return this.mPlaybackController;
    }

    public void cancelPlaybackController() {
        if (this.mPlaybackController != null) {
            // Cancelling an AnimatorSet that has started also fires its end callback, so the
            // listener passed in still hears completion.
            this.mPlaybackController.getTarget().cancel();
            this.mPlaybackController = null;
        }
    }
}
