// Stands in for the vendor app-store SDK's float-card manager, which asks the store app's service to
// download a package. The store service is not on this device: the request is refused.
package com.market.sdk;

public class FloatCardManager {
    public boolean downloadOnly(String data) {
        return false;
    }
}
