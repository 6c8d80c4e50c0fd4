// Stands in for the Branch search SDK's session state (session id and usage key) (missing core of the vendor SDK).
package io.branch.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.UUID;

public class Session {
    private final Context mContext;
    private final String mSessionId = UUID.randomUUID().toString();

    public Session(Context context) {
        mContext = context;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getUsageKey() {
        ConnectivityManager cm = mContext.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        String type = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi" : "cellular";
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ? type : type + ":metered";
    }
}
