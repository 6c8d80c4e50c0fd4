/*
 * Picks, once per process, which configurations the launcher accepts: flip devices accept only
 * default-screen-type configurations, and other devices accept all of them.
 */
package com.miui.home.launcher;

import android.content.res.Configuration;

public interface ConfigurationFilter {

    class Holder {
        static ConfigurationFilter sInstance;

        static {
            if (DeviceConfig.isSpecialFDevice()) {
                sInstance = new FlipDeviceFilter();
            } else {
                sInstance = new DefaultDeviceFilter();
            }
        }
    }

    class DefaultDeviceFilter implements ConfigurationFilter {
        @Override
        public boolean accept(Configuration config) {
            return true;
        }
    }

    class FlipDeviceFilter implements ConfigurationFilter {
        @Override
        public boolean accept(Configuration config) {
            return DeviceConfig.isDefaultScreenType(config);
        }
    }

    boolean accept(Configuration configuration);

    static ConfigurationFilter getInstance() {
        return Holder.sInstance;
    }
}
