/*
 * Function that passes the captured HashSet and its argument to
 * MarketUtils._lambda$startUserGuide$0 and returns that call's result.
 */
package com.miui.home.launcher.common;

import java.util.HashSet;
import java.util.function.Function;

public final class MarketUtilsStartUserGuideFunction implements Function {
    private final HashSet hashSet;

    public MarketUtilsStartUserGuideFunction(HashSet hashSet) {
        this.hashSet = hashSet;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument is cast to Void, so only null can be passed; any other object throws
        // ClassCastException.
        return MarketUtils._lambda$startUserGuide$0(this.hashSet, (Void) obj);
    }
}
