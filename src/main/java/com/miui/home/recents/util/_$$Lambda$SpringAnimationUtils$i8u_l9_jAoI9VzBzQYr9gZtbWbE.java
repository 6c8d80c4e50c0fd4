/*
 * Consumer that casts each accepted object to TaskViewThumbnail and passes it to
 * _lambda$startTaskViewTouchMoveOrUpAnim$5$SpringAnimationUtils on the captured instance. Any
 * other type throws ClassCastException.
 */
package com.miui.home.recents.util;

import com.miui.home.recents.views.TaskViewThumbnail;

import java.util.function.Consumer;

public final class _$$Lambda$SpringAnimationUtils$i8u_l9_jAoI9VzBzQYr9gZtbWbE implements Consumer {
    private final SpringAnimationUtils f$0;

    public _$$Lambda$SpringAnimationUtils$i8u_l9_jAoI9VzBzQYr9gZtbWbE(SpringAnimationUtils utils) {
        this.f$0 = utils;
    }

    @Override
    public final void accept(Object obj) {
        this.f$0._lambda$startTaskViewTouchMoveOrUpAnim$5$SpringAnimationUtils((TaskViewThumbnail) obj);
    }
}
