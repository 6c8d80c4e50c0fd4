/*
 * Runnable bound to one SearchBarTransferLayout.TransferObserver.TransferClickListener; running it
 * calls that listener's _lambda$onClick$1 method with no arguments, and it carries nothing besides
 * the listener reference.
 */
package com.miui.home.launcher;

public final class _$$Lambda$SearchBarTransferLayout$TransferObserver$TransferClickListener$3khXmwyG8V0g4ouyVs39AwFBxRc implements Runnable {
    private final SearchBarTransferLayout.TransferObserver.TransferClickListener f$0;

    public _$$Lambda$SearchBarTransferLayout$TransferObserver$TransferClickListener$3khXmwyG8V0g4ouyVs39AwFBxRc(SearchBarTransferLayout.TransferObserver.TransferClickListener transferClickListener) {
        this.f$0 = transferClickListener;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onClick$1$SearchBarTransferLayout$TransferObserver$TransferClickListener();
    }
}
