/*
 * A Predicate over Task bound to a provider and a Set. Each test passes the set and the task to
 * _lambda$evaluateRecentsRecommendTasksAsync$7$HotSeatsListRecentsAppProvider and returns its
 * answer.
 */
package com.miui.home.launcher.hotseats;

import com.android.systemui.shared.recents.model.Task;

import java.util.Set;
import java.util.function.Predicate;

public final /* synthetic */ class _$$Lambda$HotSeatsListRecentsAppProvider$URoB8izh__SNOGnt9VMuzCCt_uc implements Predicate {
    private final /* synthetic */ HotSeatsListRecentsAppProvider f$0;
    /**
     * The Set is stored by reference, so later tests see any changes made to it after
     * construction.
     */
    private final /* synthetic */ Set f$1;

    public /* synthetic */ _$$Lambda$HotSeatsListRecentsAppProvider$URoB8izh__SNOGnt9VMuzCCt_uc(HotSeatsListRecentsAppProvider hotSeatsListRecentsAppProvider, Set set) {
        this.f$0 = hotSeatsListRecentsAppProvider;
        this.f$1 = set;
    }

    public final boolean test(Object obj) {
        return this.f$0._lambda$evaluateRecentsRecommendTasksAsync$7$HotSeatsListRecentsAppProvider(this.f$1, (Task) obj);
    }
}
