/*
 * Drives the all-apps handle indicator through one shared instance that holds a weak reference to
 * the callback of whichever view owner registered last. The methods that touch views resolve that
 * callback first and skip their work when it is gone, and they act only in the India region.
 * changedByBranch sets the handle container's visibility and alpha, while updateAllAppsIndicator
 * swaps the handle's background and message text. Showing the message also schedules a bounce
 * whose AnimatorSet is cached until setCallBack replaces the callback. When the bounce ends, it
 * calls updateAllAppsIndicator(false) to hide the message again.
 */
package com.mi.globallauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.util.BranchSwitchController;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;

import java.lang.ref.WeakReference;

public class BranchAllAppsIndicator {
    private static final String TAG = "BranchAllAppsIndicator";
    private AnimatorSet mDrawerBounceAnimation;

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final BranchAllAppsIndicator instance = new BranchAllAppsIndicator();

    private BranchAllAppsIndicator() {

    }

    public static BranchAllAppsIndicator getInstance() {
        return instance;
    }

    /**
     * Implemented by the view owner to hand over its handle container, indicator views and message
     * text; requestIndicatorLayout is called after each background or message change so the views
     * are measured again.
     */
    public interface IBranchAllAppsIndicatorCallBack {
        View getHandleContainer();

        View getAllAppsIndicator();

        View getBranchScreenIndicator();

        TextView getHandleMessage();

        void requestIndicatorLayout();

    }

    /**
     * Weak so the singleton does not keep the registered views alive; it is null until setCallBack
     * runs, and get() yields null once the owner has been collected.
     */
    private WeakReference<IBranchAllAppsIndicatorCallBack> mAppsIndicatorCallBack;


    public void setCallBack(IBranchAllAppsIndicatorCallBack indicatorCallBack) {
        // The bounce is bound to the old callback's handle, so it is dropped and built again for the new one.
        cancelDrawerBounceAnimation();
        mDrawerBounceAnimation = null;
        mAppsIndicatorCallBack = new WeakReference<>(indicatorCallBack);
    }

    private IBranchAllAppsIndicatorCallBack getIBranchAllAppsIndicatorCallBack() {
        return mAppsIndicatorCallBack == null ? null : mAppsIndicatorCallBack.get();
    }

    /**
     * Outside India this always returns true; in India it is the negation of
     * BranchClientImplement.showNewFeatureTag.
     */
    public boolean isShowNewFeatureTag(Launcher launcher) {
        return BranchSwitchController.isIndiaRegion()? !BranchClientImplement.getInstance().showNewFeatureTag(launcher):true;
    }

    /**
     * Returns true only in India and only when the all-apps indicator is not VISIBLE after the
     * handle has been adjusted; it returns false when there is no callback or outside India.
     */
    public boolean changedByBranch(Launcher launcher) {

        boolean ret = false;
        IBranchAllAppsIndicatorCallBack allAppsIndicatorCallBack = getIBranchAllAppsIndicatorCallBack();
        if (null == allAppsIndicatorCallBack) {
            Log.e(TAG, "changedByBranch: callBack = null");
            return ret;
        }
        if (BranchSwitchController.isIndiaRegion()) {
            allAppsIndicatorCallBack.getAllAppsIndicator().setVisibility(View.VISIBLE);
            // In drawer mode or while the new-feature tag shows, a handle that is not visible
            // becomes VISIBLE at alpha 0, with both indicators at alpha 1. Otherwise a VISIBLE or
            // INVISIBLE handle gets the same alpha reset and is set GONE, and a handle already
            // GONE is left alone.
            if (launcher.isDrawerMode() || BranchClientImplement.getInstance().showNewFeatureTag(launcher)) {
                if (allAppsIndicatorCallBack.getHandleContainer().getVisibility() != View.VISIBLE) {
                    allAppsIndicatorCallBack.getHandleContainer().setAlpha(0);
                    allAppsIndicatorCallBack.getBranchScreenIndicator().setAlpha(1);
                    allAppsIndicatorCallBack.getAllAppsIndicator().setAlpha(1);
                    allAppsIndicatorCallBack.getHandleContainer().setVisibility(View.VISIBLE);
                }
            } else if (allAppsIndicatorCallBack.getHandleContainer().getVisibility() == View.VISIBLE ||
                    allAppsIndicatorCallBack.getHandleContainer().getVisibility() == View.INVISIBLE) {
                allAppsIndicatorCallBack.getHandleContainer().setAlpha(0);
                allAppsIndicatorCallBack.getBranchScreenIndicator().setAlpha(1);
                allAppsIndicatorCallBack.getAllAppsIndicator().setAlpha(1);
                allAppsIndicatorCallBack.getHandleContainer().setVisibility(View.GONE);
            }
            if (allAppsIndicatorCallBack.getAllAppsIndicator().getVisibility() != View.VISIBLE) {
                ret = true;
            }
        }
        return ret;
    }

    public void updateAllAppsIndicator(boolean isShow) {
        IBranchAllAppsIndicatorCallBack allAppsIndicatorCallBack = getIBranchAllAppsIndicatorCallBack();

        // The region check comes before the null check, so outside India nothing happens even when
        // a callback is set.
        if (BranchSwitchController.isIndiaRegion()) {
            if (allAppsIndicatorCallBack == null) return;

            // A running bounce is stopped before the handle changes, so a new show or hide does
            // not overlap a bounce already in progress.
            cancelDrawerBounceAnimation();
            if (isShow) {
                // The background drawable is resolved from the handle container's own context, so
                // it follows that view's theme.
                allAppsIndicatorCallBack.getHandleContainer().setBackground(
                        ContextCompat.getDrawable(allAppsIndicatorCallBack.getHandleContainer().getContext(), 2131231139));
                allAppsIndicatorCallBack.getHandleMessage().setVisibility(View.VISIBLE);
                allAppsIndicatorCallBack.requestIndicatorLayout();
                showDrawerBounceAnimation(allAppsIndicatorCallBack);
            } else {
                allAppsIndicatorCallBack.getHandleContainer().setBackground(null);
                allAppsIndicatorCallBack.getHandleMessage().setVisibility(View.GONE);
                allAppsIndicatorCallBack.requestIndicatorLayout();
            }
        }
    }

    public void onWallpaperColorChanged(Context context) {
        IBranchAllAppsIndicatorCallBack allAppsIndicatorCallBack = getIBranchAllAppsIndicatorCallBack();
        if (BranchSwitchController.isIndiaRegion() && allAppsIndicatorCallBack != null) {
            // Only the message text is recoloured, using the colour resolved from the passed
            // context rather than from the view.
            allAppsIndicatorCallBack.getHandleMessage().setTextColor(ContextCompat.getColor(context, 2131101175));
        }
    }

    /**
     * The AnimatorSet is built once for each callback and bound to its handle container.
     */
    private void showDrawerBounceAnimation(IBranchAllAppsIndicatorCallBack branchAllAppsIndicatorCallBack) {
        // Built on the first show after setCallBack clears it. The translationY keyframes 0, -30,
        // 0 lift the handle 30 pixels and bring it back over each 1000 ms pass. A repeat count of
        // 5 gives six passes, about 6000 ms in all.
        if (mDrawerBounceAnimation == null) {
            mDrawerBounceAnimation = new AnimatorSet();
            PathInterpolator hideInterpolator = new PathInterpolator(0.33F, 0, 0.67F, 1);
            ObjectAnimator up1 = ObjectAnimator.ofFloat(branchAllAppsIndicatorCallBack.getHandleContainer(), "translationY", 0, -30, 0);
            up1.setDuration(1000);
            up1.setRepeatCount(5);
            up1.setInterpolator(hideInterpolator);
            mDrawerBounceAnimation.playTogether(up1);
            mDrawerBounceAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Once the bounces finish, the handle's background is removed and its message
                    // hidden.
                    updateAllAppsIndicator(false);
                }
            });
            mDrawerBounceAnimation.setTarget(branchAllAppsIndicatorCallBack.getHandleContainer());
        }
        // start is not called directly; a BranchAllAppsIndicatorBounceRunnable holding this
        // instance is posted through Utilities.useViewToPost instead.
        Utilities.useViewToPost(new BranchAllAppsIndicatorBounceRunnable(this));
    }

    /**
     * Does nothing while no set is built, which includes the time after setCallBack has cleared
     * it.
     */
    void runDrawerBounceAnimation() {
        if (mDrawerBounceAnimation == null) {
            return;
        }
        mDrawerBounceAnimation.start();
    }

    private void cancelDrawerBounceAnimation() {
        // cancel is issued only for a set that exists and is running.
        if (mDrawerBounceAnimation == null || !mDrawerBounceAnimation.isRunning()) {
            return;
        }
        mDrawerBounceAnimation.cancel();
    }
}
