/*
 * BiPredicate that forwards each test to a static OverviewCommandHelper$RecentsActivityCommand
 * method, passing the captured command first and the two tested values after it.
 */
package com.miui.home.recents;

import com.miui.home.launcher.BaseActivity;

import java.util.function.BiPredicate;

public final /* synthetic */ class _$$Lambda$OverviewCommandHelper$RecentsActivityCommand$x2jas03n6V6lRAIc_zCiYGIcCOs implements BiPredicate {
    private final /* synthetic */ OverviewCommandHelper$RecentsActivityCommand f$0;

    public /* synthetic */ _$$Lambda$OverviewCommandHelper$RecentsActivityCommand$x2jas03n6V6lRAIc_zCiYGIcCOs(OverviewCommandHelper$RecentsActivityCommand recentsActivityCommand) {
        this.f$0 = recentsActivityCommand;
    }

    /**
     * The arguments arrive as Object: obj is cast to BaseActivity and obj2 to Boolean, so a
     * non-null argument of another type throws ClassCastException before the static method runs.
     */
    public final boolean test(Object obj, Object obj2) {
        return OverviewCommandHelper$RecentsActivityCommand._lambda$x2jas03n6V6lRAIc_zCiYGIcCOs(this.f$0, (BaseActivity) obj, (Boolean) obj2);
    }
}
