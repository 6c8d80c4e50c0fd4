/*
 * Consumer that casts each accepted object to TaskViewThumbnail. It passes the captured ViewState
 * and the thumbnail to SpringAnimationUtils'
 * _lambda$startTaskViewThumbnailSwipeAnim$6$SpringAnimationUtils. An argument of any other type
 * throws ClassCastException.
 */
package com.miui.home.recents.util;

import com.miui.home.recents.views.TaskViewThumbnail;

import java.util.function.Consumer;

public final class _$$Lambda$SpringAnimationUtils$0tIbn8s_32HCPUlja2U4j5Z3Ebk implements Consumer {
    private final SpringAnimationUtils f$0;
    private final SpringAnimationUtils.ViewState f$1;

    public _$$Lambda$SpringAnimationUtils$0tIbn8s_32HCPUlja2U4j5Z3Ebk(SpringAnimationUtils utils, SpringAnimationUtils.ViewState state) {
        this.f$0 = utils;
        this.f$1 = state;
    }

    @Override
    public final void accept(Object obj) {
        this.f$0._lambda$startTaskViewThumbnailSwipeAnim$6$SpringAnimationUtils(this.f$1, (TaskViewThumbnail) obj);
    }
}
