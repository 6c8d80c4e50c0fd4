// Stands in for the Branch search SDK's bundle store (missing core of the vendor SDK): keeps when the last
// bundle update finished and how long the server asked to wait before the next one.
package io.branch.search;

import android.content.Context;
import android.content.SharedPreferences;

public class BundleStore {
    private static BundleStore sInstance;
    private final SharedPreferences mPrefs;

    private BundleStore(Context context) {
        mPrefs = context.getSharedPreferences("branch_bundle_store", Context.MODE_PRIVATE);
    }

    public static synchronized BundleStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BundleStore(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean canStartUpdate() {
        long last = mPrefs.getLong("last_update", 0);
        return last == 0 || System.currentTimeMillis() - last >= mPrefs.getLong("min_refresh_wait", 0);
    }

    public void setMinRefreshWait(long millis) {
        mPrefs.edit().putLong("min_refresh_wait", millis).apply();
    }

    public void onUpdateComplete() {
        mPrefs.edit().putLong("last_update", System.currentTimeMillis()).apply();
    }
}
