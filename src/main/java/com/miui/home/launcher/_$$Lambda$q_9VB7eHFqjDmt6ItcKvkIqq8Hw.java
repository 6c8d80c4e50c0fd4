/*
 * Spring animation update listener bound to one Workspace; every update passes the animator's
 * float value unchanged to Workspace.updateNormalEditProgress.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.animate.SpringAnimator;

public final class _$$Lambda$q_9VB7eHFqjDmt6ItcKvkIqq8Hw implements SpringAnimator.UpdateListener {
    private final Workspace f$0;

    public _$$Lambda$q_9VB7eHFqjDmt6ItcKvkIqq8Hw(Workspace workspace) {
        this.f$0 = workspace;
    }

    @Override
    public final void onAnimationUpdate(float f) {
        this.f$0.updateNormalEditProgress(f);
    }
}
