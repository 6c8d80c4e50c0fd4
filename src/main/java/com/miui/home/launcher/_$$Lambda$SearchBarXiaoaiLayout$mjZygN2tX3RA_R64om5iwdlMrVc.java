/*
 * Runnable that keeps one SearchBarXiaoaiLayout and, on each run, passes it to the static
 * SearchBarXiaoaiLayout._lambda$mjZygN2tX3RA_R64om5iwdlMrVc method.
 */
package com.miui.home.launcher;

public final class _$$Lambda$SearchBarXiaoaiLayout$mjZygN2tX3RA_R64om5iwdlMrVc implements Runnable {
    private final SearchBarXiaoaiLayout f$0;

    public _$$Lambda$SearchBarXiaoaiLayout$mjZygN2tX3RA_R64om5iwdlMrVc(SearchBarXiaoaiLayout searchBarXiaoaiLayout) {
        this.f$0 = searchBarXiaoaiLayout;
    }

    @Override
    public final void run() {
        SearchBarXiaoaiLayout._lambda$mjZygN2tX3RA_R64om5iwdlMrVc(this.f$0);
    }
}
