/*
 * Packages a list and a function into a Consumer. Each object it accepts is cast to RecommendInfo
 * and handed, together with both captured values, to a static CommercialCommons helper.
 */
package com.miui.home.launcher.commercial;

import com.miui.home.launcher.commercial.recommend.RecommendInfo;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final /* synthetic */ class _$$Lambda$CommercialCommons$L5KhX3TYpa_5Ko3ZRs15Tfkadpc implements Consumer {
    /**
     * Both values are fixed at construction, so every accepted element is paired with the same
     * list and function.
     */
    private final /* synthetic */ List f$0;
    private final /* synthetic */ Function f$1;

    public _$$Lambda$CommercialCommons$L5KhX3TYpa_5Ko3ZRs15Tfkadpc(List list, Function function) {
        this.f$0 = list;
        this.f$1 = function;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        CommercialCommons._lambda$getFromRecommendInfoList$3(this.f$0, this.f$1, (RecommendInfo) obj);
    }
}
