/*
 * Runnable capturing a RectFSpringAnim, a RectF, three floats and an AnimType. run() passes the
 * RectF, floats and type, in that order, to _lambda$updateAllAnimValues$3$RectFSpringAnim on the
 * captured animation. The RectF is held by reference, so any change made to it before run()
 * executes is seen.
 */
package com.miui.home.recents.util;

import android.graphics.RectF;

public final class _$$Lambda$RectFSpringAnim$2vlslA0pjlsYbtCu0J4uSJBKu20 implements Runnable {
    private final RectFSpringAnim f$0;
    private final RectF f$1;
    private final float f$2;
    private final float f$3;
    private final float f$4;
    private final RectFSpringAnim.AnimType f$5;

    public _$$Lambda$RectFSpringAnim$2vlslA0pjlsYbtCu0J4uSJBKu20(RectFSpringAnim anim, RectF rect, float firstValue, float secondValue, float thirdValue, RectFSpringAnim.AnimType type) {
        this.f$0 = anim;
        this.f$1 = rect;
        this.f$2 = firstValue;
        this.f$3 = secondValue;
        this.f$4 = thirdValue;
        this.f$5 = type;
    }

    @Override
    public final void run() {
        this.f$0._lambda$updateAllAnimValues$3$RectFSpringAnim(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5);
    }
}
