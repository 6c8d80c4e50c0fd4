/*
 * Adapts a ForegroundTaskHelperUseRemember and a Set captured at construction to the Function
 * interface. The result of the helper's _lambda$startForegroundSmallWindows$3 method is returned.
 */
package com.miui.home.recents;

import com.miui.home.recents.views.TaskView;

import java.util.Set;
import java.util.function.Function;

public final class ForegroundTaskHelperUseRememberFunction implements Function {
    private final ForegroundTaskHelperUseRemember f$0;
    private final Set f$1;

    public ForegroundTaskHelperUseRememberFunction(ForegroundTaskHelperUseRemember foregroundTaskHelperUseRemember, Set set) {
        this.f$0 = foregroundTaskHelperUseRemember;
        this.f$1 = set;
    }

    /**
     * Each call passes the same captured Set object. An argument that is not a TaskView fails the
     * cast before the helper is reached.
     */
    public final Object apply(Object obj) {
        return this.f$0._lambda$startForegroundSmallWindows$3$ForegroundTaskHelperUseRemember(this.f$1, (TaskView) obj);
    }
}
