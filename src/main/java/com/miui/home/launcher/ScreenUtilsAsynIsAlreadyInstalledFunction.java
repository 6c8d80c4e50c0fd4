/*
 * Adapts ScreenUtils.checkIsAlreadyInstalled, with a fixed package name and context, to a Function
 * over Void. apply(null) returns whatever that check returns.
 */
package com.miui.home.launcher;

import android.content.Context;

import java.util.function.Function;

public final class ScreenUtilsAsynIsAlreadyInstalledFunction implements Function {
    private final Context context;
    private final String packageName;

    /**
     * Takes packageName first and then context, the reverse of the field order. Check the order at
     * construction sites.
     */
    public ScreenUtilsAsynIsAlreadyInstalledFunction(String packageName, Context context) {
        this.packageName = packageName;
        this.context = context;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ScreenUtils.checkIsAlreadyInstalled(this.packageName, this.context, (Void) obj);
    }
}
