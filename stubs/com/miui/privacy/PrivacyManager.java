// Stand-in for the vendor privacy SDK (com.miui.privacy.PrivacyManager); its consent service is
// not on this host, so starting it has nothing to set up.
package com.miui.privacy;

import android.app.Application;

public class PrivacyManager {
    public static void init(Application application) {
    }
}
