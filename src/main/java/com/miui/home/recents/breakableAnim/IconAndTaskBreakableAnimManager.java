/*
 * Chains RectFSpringAnim rectangle-and-radius animations for icon and task transitions, through
 * one lazily created instance. It also records where a descendant view sits relative to an
 * ancestor and later refreshes that position. This lets callers shift a rect by the distance the
 * view has moved since the save. A static helper multiplies the alphas along a view's parent
 * chain.
 */
package com.miui.home.recents.breakableAnim;

import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.miui.home.launcher.MainThreadExecutor;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.hotseats.HotSeats;
import com.miui.home.recents.util.RectFSpringAnim;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public class IconAndTaskBreakableAnimManager extends BreakableAnimManager<RectFSpringAnim, IconAndTaskAnimParam> {
    private static IconAndTaskBreakableAnimManager sTaskBreakableAnimManger;
    /**
     * Used only when the initial position is captured. The main-thread refresh does not use it.
     */
    private static final Predicate<View> sIgnoreTransViews = v -> v instanceof HotSeats;
    private WeakReference<View> mAncestorRef;
    private WeakReference<View> mDescendantRef;
    /**
     * Position captured by savePositionRelativeToAncestor. The later offsets are measured against
     * it.
     */
    private float[] mInitPosRelativeToAncestor = new float[2];
    private MainThreadExecutor mMainThreadExecutor = new MainThreadExecutor();
    /**
     * Latest position, refreshed on the main thread. It equals the initial position right after a
     * save.
     */
    private float[] mPosRelativeToAncestor = new float[2];

    private IconAndTaskBreakableAnimManager() {
    }

    /**
     * Multiplies the alpha of each View parent of descendant, stopping at ancestor's parent, so
     * ancestor's alpha counts but descendant's own does not. For example, a parent at 0.5 under an
     * ancestor at 0.8 gives 0.4. A null argument gives 1.
     */
    public static float getAlphaByAncestors(View descendant, View ancestor) {
        float alpha = 1.0f;
        if (!(descendant == null || ancestor == null)) {
            ViewParent parent = descendant.getParent();
            ViewParent ancestorParent = ancestor.getParent();
            while ((parent instanceof View) && parent != ancestorParent) {
                View view = (View) parent;
                alpha *= view.getAlpha();
                parent = view.getParent();
            }
        }
        return alpha;
    }

    public static IconAndTaskBreakableAnimManager getInstance() {
        if (sTaskBreakableAnimManger == null) {
            sTaskBreakableAnimManger = new IconAndTaskBreakableAnimManager();
        }
        return sTaskBreakableAnimManger;
    }

    protected void addBreakableListener(RectFSpringAnim anim, AnimatorListenerAdapter listener) {
        anim.setMoveToTargetRectWhenAnimEnd(false);
        anim.addAnimatorListener(listener);
    }

    public boolean isAnimChainOn() {
        RectFSpringAnim rectFSpringAnim = this.mCurrentAnim;
        return rectFSpringAnim != null && rectFSpringAnim.isRunning();
    }

    public boolean isCurrentRunning() {
        RectFSpringAnim anim = getCurrentAnim();
        return (anim == null || !anim.isRunning() || getCurrentAnimParam() == null) ? false : true;
    }

    protected void onInitFromLastAnimParam(RectFSpringAnim anim, IconAndTaskAnimParam currentParam, IconAndTaskAnimParam newParam) {
        if (anim != null) {
            // The new spring resumes from the old one's current rect and radius.
            anim.setStartRect(currentParam.mRectF);
            anim.setStartRadius(currentParam.mTaskRadius);
        }
    }

    public IconAndTaskAnimParam getCurrentAnimParam() {
        RectFSpringAnim anim = this.mCurrentAnim;
        if (anim == null) {
            return null;
        }
        // Each call builds a new snapshot from the spring's current values.
        return new IconAndTaskAnimParam(anim.getCurrentRectF(), anim.getCurrentRadius(), anim.getCurrentAlpha());
    }

    public void cancelAnim() {
        RectFSpringAnim rectFSpringAnim = this.mCurrentAnim;
        // Skipped when a cancel has already been requested.
        if (rectFSpringAnim != null && !rectFSpringAnim.isRequestCancel()) {
            ((RectFSpringAnim) this.mCurrentAnim).cancel();
        }
    }

    /**
     * The cancel listener never clears mCurrentAnim, so the reference is dropped here.
     */
    public void releaseAnim() {
        cancelAnim();
        this.mCurrentAnim = null;
    }

    /**
     * Views are held weakly, and both arrays start equal, so the first offset is zero.
     */
    public void savePositionRelativeToAncestor(View descendant, View ancestor) {
        this.mDescendantRef = new WeakReference<>(descendant);
        this.mAncestorRef = new WeakReference<>(ancestor);
        Utilities.getDescendantCoordRelativeToAncestor(descendant, ancestor, this.mInitPosRelativeToAncestor, true, true, sIgnoreTransViews);
        float[] pos = this.mPosRelativeToAncestor;
        float[] initPos = this.mInitPosRelativeToAncestor;
        pos[0] = initPos[0];
        pos[1] = initPos[1];
    }

    public void transformPositionRelativeToAncestor(RectF rectF) {
        // The position is refreshed on the main thread; the offset below uses the latest known value.
        this.mMainThreadExecutor.execute(new Runnable() {
            public void run() {
                if (IconAndTaskBreakableAnimManager.this.mDescendantRef != null && IconAndTaskBreakableAnimManager.this.mAncestorRef != null) {
                    View descendant = (View) IconAndTaskBreakableAnimManager.this.mDescendantRef.get();
                    View ancestor = (View) IconAndTaskBreakableAnimManager.this.mAncestorRef.get();
                    // If either view has been collected, the stored position stays as it was.
                    if (!(descendant == null || ancestor == null)) {
                        Utilities.getDescendantCoordRelativeToAncestor(descendant, ancestor, IconAndTaskBreakableAnimManager.this.mPosRelativeToAncestor, true, true);
                    }
                }
            }
        });
        // For example, an initial position of (100,200) and a latest position of (110,180) shift
        // the rect by (10,-20).
        float[] pos = this.mPosRelativeToAncestor;
        float[] initPos = this.mInitPosRelativeToAncestor;
        rectF.offset(pos[0] - initPos[0], pos[1] - initPos[1]);
    }
}
