/*
 * Consumer that hands each accepted element, together with the captured ArrayList, to
 * Utilities._lambda$filterCollection$1.
 */
package com.miui.home.launcher.common;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class UtilitiesFilterCollectionConsumer implements Consumer {
    /**
     * Only the caller's list reference is kept, so whatever that call writes into it ends up in
     * the caller's list.
     */
    private final ArrayList list;

    public UtilitiesFilterCollectionConsumer(ArrayList list) {
        this.list = list;
    }

    @Override
    public final void accept(Object obj) {
        Utilities._lambda$filterCollection$1(this.list, obj);
    }
}
