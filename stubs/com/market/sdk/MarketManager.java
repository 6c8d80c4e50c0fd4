// Stands in for the vendor app-store SDK's entry point (com.market.sdk.MarketManager), which talks to the
// store app's service on the device. Hands out the float-card manager.
package com.market.sdk;

public class MarketManager {
    private static MarketManager sManager;
    private final FloatCardManager mFloatCardManager = new FloatCardManager();

    public static synchronized MarketManager getManager() {
        if (sManager == null) {
            sManager = new MarketManager();
        }
        return sManager;
    }

    public FloatCardManager getFloatCardManager() {
        return this.mFloatCardManager;
    }
}
