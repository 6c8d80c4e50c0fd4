/*
 * Runnable that calls _lambda$updateEndRectF$2$RectFSpringAnim on the captured RectFSpringAnim
 * with the captured RectF. The RectF is held by reference, not copied.
 */
package com.miui.home.recents.util;

import android.graphics.RectF;

public final class _$$Lambda$RectFSpringAnim$TsMVj98_ZViraUN9snuWHG3K8Ig implements Runnable {
    private final RectFSpringAnim f$0;
    private final RectF f$1;

    public _$$Lambda$RectFSpringAnim$TsMVj98_ZViraUN9snuWHG3K8Ig(RectFSpringAnim anim, RectF rect) {
        this.f$0 = anim;
        this.f$1 = rect;
    }

    @Override
    public final void run() {
        this.f$0._lambda$updateEndRectF$2$RectFSpringAnim(this.f$1);
    }
}
