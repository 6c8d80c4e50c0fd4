/*
 * A Consumer of TaskStack that hands each stack, together with the Runnable held since
 * construction, to _lambda$evaluateRecentsRecommendTasksAsync$11$HotSeatsListRecentsAppProvider on
 * the held provider.
 */
package com.miui.home.launcher.hotseats;

import com.android.systemui.shared.recents.model.TaskStack;

import java.util.function.Consumer;

public final /* synthetic */ class _$$Lambda$HotSeatsListRecentsAppProvider$8G4IlNxBSbnxvpSfB3R6WvNCJk0 implements Consumer {
    private final /* synthetic */ HotSeatsListRecentsAppProvider f$0;
    private final /* synthetic */ Runnable f$1;

    public /* synthetic */ _$$Lambda$HotSeatsListRecentsAppProvider$8G4IlNxBSbnxvpSfB3R6WvNCJk0(HotSeatsListRecentsAppProvider hotSeatsListRecentsAppProvider, Runnable runnable) {
        this.f$0 = hotSeatsListRecentsAppProvider;
        this.f$1 = runnable;
    }

    /**
     * The held Runnable goes first and the received stack second, after a cast to TaskStack.
     */
    public final void accept(Object obj) {
        this.f$0._lambda$evaluateRecentsRecommendTasksAsync$11$HotSeatsListRecentsAppProvider(this.f$1, (TaskStack) obj);
    }
}
