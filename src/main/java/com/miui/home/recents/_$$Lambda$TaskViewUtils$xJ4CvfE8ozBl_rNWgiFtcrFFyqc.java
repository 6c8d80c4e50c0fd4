/*
 * RectFSpringAnim.OnUpdateListener that captures twelve values at construction and, on every
 * spring update, passes them with the updated rectangle and three floats to the static
 * TaskViewUtils._lambda$createSpringAnim$1. The captured values are fixed for the life of the
 * listener, so only the rect and the floats change from frame to frame.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.ClipAnimationHelper$TransformParams;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$TaskViewUtils$xJ4CvfE8ozBl_rNWgiFtcrFFyqc implements RectFSpringAnim.OnUpdateListener {
    private final /* synthetic */ ClipAnimationHelper$TransformParams f$0;
    private final /* synthetic */ ClipAnimationHelper f$1;
    private final /* synthetic */ RectF f$10;
    private final /* synthetic */ boolean f$11;
    private final /* synthetic */ RemoteAnimationTargetSet f$2;
    private final /* synthetic */ boolean f$3;
    private final /* synthetic */ boolean f$4;
    private final /* synthetic */ int f$5;
    private final /* synthetic */ boolean f$6;
    private final /* synthetic */ TaskView f$7;
    private final /* synthetic */ boolean f$8;
    private final /* synthetic */ RecentsView f$9;

    /**
     * Parameters are stored by position: flag1, flag2, flag3, flag4 and flag5 go to f$3, f$4, f$6,
     * f$8 and f$11, matching the slots the target method expects.
     */
    public /* synthetic */ _$$Lambda$TaskViewUtils$xJ4CvfE8ozBl_rNWgiFtcrFFyqc(ClipAnimationHelper$TransformParams transformParams, ClipAnimationHelper clipAnimationHelper, RemoteAnimationTargetSet remoteAnimationTargetSet, boolean flag1, boolean flag2, int value, boolean flag3, TaskView taskView, boolean flag4, RecentsView recentsView, RectF rectF, boolean flag5) {
        this.f$0 = transformParams;
        this.f$1 = clipAnimationHelper;
        this.f$2 = remoteAnimationTargetSet;
        this.f$3 = flag1;
        this.f$4 = flag2;
        this.f$5 = value;
        this.f$6 = flag3;
        this.f$7 = taskView;
        this.f$8 = flag4;
        this.f$9 = recentsView;
        this.f$10 = rectF;
        this.f$11 = flag5;
    }

    @Override
    public final void onUpdate(RectF rect, float f1, float f2, float f3) {
        // Fields are passed in index order f$0 through f$11, so f$10 and f$11 follow f$9 even
        // though they are declared earlier. Reordering them here would shift every later argument.
        TaskViewUtils._lambda$createSpringAnim$1(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, rect, f1, f2, f3);
    }
}
