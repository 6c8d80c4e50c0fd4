// Stands in for the vendor OneTrack analytics SDK (com.xiaomi.onetrack): a tracker's settings.
package com.xiaomi.onetrack;

public class Configuration {
    String mAppId;
    String mAdEventAppId;
    String mPluginId;
    String mChannel;
    OneTrack.Mode mMode;
    boolean mExceptionCatcherEnable;
    boolean mUseCustomPrivacyPolicy;
    boolean mAutoTrackActivityAction = true;

    public static class Builder {
        private final Configuration mConfiguration = new Configuration();

        public Builder setAppId(String appId) {
            mConfiguration.mAppId = appId;
            return this;
        }

        public Builder setAdEventAppId(String adEventAppId) {
            mConfiguration.mAdEventAppId = adEventAppId;
            return this;
        }

        public Builder setPluginId(String pluginId) {
            mConfiguration.mPluginId = pluginId;
            return this;
        }

        public Builder setChannel(String channel) {
            mConfiguration.mChannel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            mConfiguration.mMode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            mConfiguration.mExceptionCatcherEnable = enable;
            return this;
        }

        public Builder setUseCustomPrivacyPolicy(boolean use) {
            mConfiguration.mUseCustomPrivacyPolicy = use;
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean autoTrack) {
            mConfiguration.mAutoTrackActivityAction = autoTrack;
            return this;
        }

        public Configuration build() {
            return mConfiguration;
        }
    }
}
