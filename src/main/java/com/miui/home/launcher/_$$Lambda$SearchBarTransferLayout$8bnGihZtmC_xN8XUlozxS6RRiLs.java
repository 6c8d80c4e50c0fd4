/*
 * Runnable that keeps one SearchBarTransferLayout and, each time it runs, passes it to the static
 * SearchBarTransferLayout._lambda$8bnGihZtmC_xN8XUlozxS6RRiLs method.
 */
package com.miui.home.launcher;

public final class _$$Lambda$SearchBarTransferLayout$8bnGihZtmC_xN8XUlozxS6RRiLs implements Runnable {
    private final SearchBarTransferLayout f$0;

    public _$$Lambda$SearchBarTransferLayout$8bnGihZtmC_xN8XUlozxS6RRiLs(SearchBarTransferLayout searchBarTransferLayout) {
        this.f$0 = searchBarTransferLayout;
    }

    @Override
    public final void run() {
        SearchBarTransferLayout._lambda$8bnGihZtmC_xN8XUlozxS6RRiLs(this.f$0);
    }
}
