/*
 * Ties a clear animation's lifecycle to the recents container: start sets the container's clearing
 * flag, and end or cancel dismisses recents, re-enables the container's view, reloads its data and
 * then clears the flag.
 */
package com.miui.home.recents.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class ClearAnimatorListener extends AnimatorListenerAdapter {
    
    final RecentsContainer recentsContainer;

    ClearAnimatorListener(RecentsContainer recentsContainer) {
        this.recentsContainer = recentsContainer;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Log.d("RecentsContainer", "doClearAnim:onAnimationCancel");
        // Cancel reuses the end path, so a cancelled clear still restores the view and resets
        // mIsClearing instead of leaving it true.
        onAnimationEnd(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Log.d("RecentsContainer", "doClearAnim:onAnimationEnd");
        recentsContainer.dismissRecentsToLaunchTargetTaskOrHome();
        recentsContainer.getView().setEnabled(true);
        recentsContainer.initData();
        recentsContainer.mIsClearing = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Log.d("RecentsContainer", "doClearAnim:onAnimationStart");
        recentsContainer.mIsClearing = true;
    }
}
