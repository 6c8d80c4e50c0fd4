/*
 * Predicate that tests a MaMlWidgetInfo against the captured string through
 * MaMlUtil.MaMlDownloadReceiver's static _lambda$onDownloadProgress$2; any other argument type
 * throws ClassCastException.
 */
package com.miui.home.launcher.gadget;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Predicate;

public final class MaMlProgressPredicateLambda implements Predicate {
    private final String str;

    public MaMlProgressPredicateLambda(String str) {
        this.str = str;
    }

    @Override
    public final boolean test(Object obj) {
        return MaMlUtil.MaMlDownloadReceiver._lambda$onDownloadProgress$2(this.str, (MaMlWidgetInfo) obj);
    }
}
