/*
 * Adapts list.doInit to a raw Function whose input is cast to Void, so it is meant to be applied
 * with null.
 */
package com.miui.home.launcher;

import java.util.function.Function;

public final class RetainedListInitFunction implements Function {
    private final RetainedList list;

    public RetainedListInitFunction(RetainedList retainedList) {
        this.list = retainedList;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return this.list.doInit((Void) obj);
    }
}
