/*
 * A Function that maps each ItemInfo through
 * _lambda$evaluateRecentsRecommendTasksAsync$4$HotSeatsListRecentsAppProvider on the held provider
 * and returns whatever that method yields.
 */
package com.miui.home.launcher.hotseats;

import com.miui.home.launcher.ItemInfo;

import java.util.function.Function;

public final /* synthetic */ class _$$Lambda$HotSeatsListRecentsAppProvider$X2WA4IslhlVE6VZt_1VpKfapRbU implements Function {
    private final /* synthetic */ HotSeatsListRecentsAppProvider f$0;

    public /* synthetic */ _$$Lambda$HotSeatsListRecentsAppProvider$X2WA4IslhlVE6VZt_1VpKfapRbU(HotSeatsListRecentsAppProvider hotSeatsListRecentsAppProvider) {
        this.f$0 = hotSeatsListRecentsAppProvider;
    }

    /**
     * The input is cast to ItemInfo, so any other type throws ClassCastException.
     */
    public final Object apply(Object obj) {
        return this.f$0._lambda$evaluateRecentsRecommendTasksAsync$4$HotSeatsListRecentsAppProvider((ItemInfo) obj);
    }
}
