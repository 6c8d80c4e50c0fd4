/*
 * Runnable holding a MultiSpringDynamicAnimation. run() passes it to the static
 * RectFSpringAnim._lambda$Avx_4DcJK_CcBzc1n_Momz6JMPo, so no RectFSpringAnim instance is kept.
 */
package com.miui.home.recents.util;

import com.miui.home.recents.anim.MultiSpringDynamicAnimation;

public final class _$$Lambda$RectFSpringAnim$Avx_4DcJK_CcBzc1n_Momz6JMPo implements Runnable {
    private final MultiSpringDynamicAnimation f$0;

    public _$$Lambda$RectFSpringAnim$Avx_4DcJK_CcBzc1n_Momz6JMPo(MultiSpringDynamicAnimation animation) {
        this.f$0 = animation;
    }

    @Override
    public final void run() {
        RectFSpringAnim._lambda$Avx_4DcJK_CcBzc1n_Momz6JMPo(this.f$0);
    }
}
