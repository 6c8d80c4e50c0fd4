// Stands in for the vendor OneTrack analytics SDK (com.xiaomi.onetrack): a plain tracker; events are dropped, as no analytics service is here.
package com.xiaomi.onetrack;

import android.content.Context;

import java.util.Map;

public class OneTrack {
    public enum Mode {
        APP,
        PLUGIN,
        SDK
    }

    private final Configuration mConfiguration;
    private boolean mCustomPrivacyPolicyAccepted;

    private OneTrack(Context context, Configuration configuration) {
        mConfiguration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(context.getApplicationContext(), configuration);
    }

    public static void setUseSystemNetTrafficOnly() {
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        mCustomPrivacyPolicyAccepted = accepted;
    }

    public boolean hasMemoryOaid() {
        return false;
    }

    public void refreshGetOaidTime() {
    }

    public void track(String event, Map<String, Object> params) {
    }

    public void adTrack(String event, Map<String, Object> params) {
    }

    public void trackPluginEvent(String pluginId, String event, Map<String, Object> params) {
    }
}
