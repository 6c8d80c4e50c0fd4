/*
 * Pairs a SearchBarTransferLayout with one SearchBarTransferLayout.Data reference, both set at
 * construction. Each run passes that same Data to the layout's
 * _lambda$showTransferIfNeed$2$SearchBarTransferLayout method.
 */
package com.miui.home.launcher;

public final class _$$Lambda$SearchBarTransferLayout$jco_j2tLij83w6VQFnP68tu52kU implements Runnable {
    private final SearchBarTransferLayout f$0;
    private final SearchBarTransferLayout.Data f$1;

    public _$$Lambda$SearchBarTransferLayout$jco_j2tLij83w6VQFnP68tu52kU(SearchBarTransferLayout searchBarTransferLayout, SearchBarTransferLayout.Data data) {
        this.f$0 = searchBarTransferLayout;
        this.f$1 = data;
    }

    @Override
    public final void run() {
        this.f$0._lambda$showTransferIfNeed$2$SearchBarTransferLayout(this.f$1);
    }
}
