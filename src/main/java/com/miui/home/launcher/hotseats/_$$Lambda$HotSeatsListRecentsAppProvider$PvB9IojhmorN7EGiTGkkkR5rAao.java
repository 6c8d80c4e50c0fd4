/*
 * A Predicate over Task that tests each task with the static _lambda$PvB9IojhmorN7EGiTGkkkR5rAao
 * and passes the held HotSeatsListRecentsAppProvider as its first argument.
 */
package com.miui.home.launcher.hotseats;

import com.android.systemui.shared.recents.model.Task;

import java.util.function.Predicate;

public final /* synthetic */ class _$$Lambda$HotSeatsListRecentsAppProvider$PvB9IojhmorN7EGiTGkkkR5rAao implements Predicate {
    private final /* synthetic */ HotSeatsListRecentsAppProvider f$0;

    public /* synthetic */ _$$Lambda$HotSeatsListRecentsAppProvider$PvB9IojhmorN7EGiTGkkkR5rAao(HotSeatsListRecentsAppProvider hotSeatsListRecentsAppProvider) {
        this.f$0 = hotSeatsListRecentsAppProvider;
    }

    /**
     * The answer is returned unchanged, and an argument that is not a Task throws
     * ClassCastException.
     */
    public final boolean test(Object obj) {
        return HotSeatsListRecentsAppProvider._lambda$PvB9IojhmorN7EGiTGkkkR5rAao(this.f$0, (Task) obj);
    }
}
