/*
 * Spring update listener for startClosingWindowFromFeedAnimators that holds no manager instance,
 * only a TransformParams, a ClipAnimationHelper and a RemoteAnimationTargetSet fixed at
 * construction.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.ClipAnimationHelper$TransformParams;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RemoteAnimationTargetSet;

public final /* synthetic */ class _$$Lambda$QuickstepAppTransitionManagerImpl$nLwl32H4xAmkLQz1q4ds6E4nU6I implements RectFSpringAnim.OnUpdateListener {
    private final /* synthetic */ ClipAnimationHelper$TransformParams f$0;
    private final /* synthetic */ ClipAnimationHelper f$1;
    private final /* synthetic */ RemoteAnimationTargetSet f$2;

    public /* synthetic */ _$$Lambda$QuickstepAppTransitionManagerImpl$nLwl32H4xAmkLQz1q4ds6E4nU6I(ClipAnimationHelper$TransformParams transformParams, ClipAnimationHelper clipAnimationHelper, RemoteAnimationTargetSet remoteAnimationTargetSet) {
        this.f$0 = transformParams;
        this.f$1 = clipAnimationHelper;
        this.f$2 = remoteAnimationTargetSet;
    }

    /**
     * Every update calls the static method with the three captured objects first, then the rect
     * and three floats. The same TransformParams object is passed each time, so any change the
     * callee makes to it is seen on the next update.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        QuickstepAppTransitionManagerImpl._lambda$startClosingWindowFromFeedAnimators$13(this.f$0, this.f$1, this.f$2, rectF, f, f2, f3);
    }
}
