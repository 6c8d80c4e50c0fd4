// Stands in for the Branch search SDK's re-index after a managed profile is added (missing core of the vendor SDK).
package io.branch.search.internal.interfaces;

public class ManagedProfileRunnable implements Runnable {
    private final LocalInterface$ProfileAddedReceiver mReceiver;

    public ManagedProfileRunnable(LocalInterface$ProfileAddedReceiver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void run() {
        mReceiver.owner.getSynchronizer().sync(null);
    }
}
