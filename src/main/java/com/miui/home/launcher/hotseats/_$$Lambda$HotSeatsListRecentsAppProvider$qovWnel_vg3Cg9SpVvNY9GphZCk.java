/*
 * A Predicate over List that holds one ShortcutInfo and tests each list with the static
 * _lambda$removeCache$14, passing that shortcut first.
 */
package com.miui.home.launcher.hotseats;

import com.miui.home.launcher.ShortcutInfo;

import java.util.List;
import java.util.function.Predicate;

public final /* synthetic */ class _$$Lambda$HotSeatsListRecentsAppProvider$qovWnel_vg3Cg9SpVvNY9GphZCk implements Predicate {
    private final /* synthetic */ ShortcutInfo f$0;

    public /* synthetic */ _$$Lambda$HotSeatsListRecentsAppProvider$qovWnel_vg3Cg9SpVvNY9GphZCk(ShortcutInfo shortcutInfo) {
        this.f$0 = shortcutInfo;
    }

    /**
     * It holds no provider instance, only the shortcut, and the argument is cast to List.
     */
    public final boolean test(Object obj) {
        return HotSeatsListRecentsAppProvider._lambda$removeCache$14(this.f$0, (List) obj);
    }
}
