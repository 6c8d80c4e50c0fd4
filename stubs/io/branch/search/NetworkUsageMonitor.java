// Stands in for the Branch search SDK's network usage monitor (missing core of the vendor SDK).
package io.branch.search;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.HashSet;
import java.util.Set;

public class NetworkUsageMonitor {
    private final Set<Network> mAvailable = new HashSet<>();
    private final Runnable mOnAvailable;

    public NetworkUsageMonitor(BranchCore core, Runnable onAvailable) {
        mOnAvailable = onAvailable;
        core.getContext().getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new NetworkStateCallback(this, core));
    }

    public static void onNetworkAvailable(NetworkUsageMonitor owner) {
        owner.mOnAvailable.run();
    }

    public static void updateNetworkState(NetworkUsageMonitor owner, Network network, boolean available) {
        synchronized (owner.mAvailable) {
            if (available) {
                owner.mAvailable.add(network);
            } else {
                owner.mAvailable.remove(network);
            }
        }
    }
}
