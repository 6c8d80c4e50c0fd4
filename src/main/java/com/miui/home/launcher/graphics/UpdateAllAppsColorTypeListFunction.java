/*
 * An RxJava Function that keeps the list given at construction. For each emitted list it returns
 * IconPalette.lambdaUpdateAllAppsColorType3 applied to the kept list and the emitted one.
 */
package com.miui.home.launcher.graphics;

import io.reactivex.functions.Function;

import java.util.List;

public final class UpdateAllAppsColorTypeListFunction implements Function {
    private final List list;

    public UpdateAllAppsColorTypeListFunction(List list2) {
        this.list = list2;
    }

    @Override
    public final Object apply(Object obj) {
        return IconPalette.lambdaUpdateAllAppsColorType3(this.list, (List) obj);
    }
}
