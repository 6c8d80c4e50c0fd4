/*
 * Connectivity callback that forwards network changes to a NetworkUsageMonitor for as long as its
 * BranchCore is still reachable. onAvailable reports availability and then marks the network
 * active; onLost marks it inactive; onUnavailable only defers to the platform.
 */
package io.branch.search;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkUsageMonitor owner;
    /**
     * The weak reference keeps this callback from holding the BranchCore in memory.
     */
    public WeakReference<BranchCore> listener;

    public NetworkStateCallback(NetworkUsageMonitor networkUsageMonitor, BranchCore branchCore) {
        this.owner = networkUsageMonitor;
        this.listener = new WeakReference<>(branchCore);
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        // Once the core has been collected, every event is dropped and the monitor is not touched.
        if (((BranchCore) this.listener.get()) == null) {
            return;
        }
        // The availability notice is sent before the state update for this network.
        NetworkUsageMonitor.onNetworkAvailable(this.owner);
        NetworkUsageMonitor.updateNetworkState(this.owner, network, true);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        if (((BranchCore) this.listener.get()) == null) {
            return;
        }
        NetworkUsageMonitor.updateNetworkState(this.owner, network, false);
    }
}
