/*
 * Callback for same-account access point events: connection status with an error code, and info
 * updates.
 */
package com.xiaomi.mirror.synergy;

public interface MiuiSynergySdk$SameAccountApCallback {
    void onApConnectedStatusUpdate(int errorCode, MiuiSynergySdk$SameAccountAccessPoint ap);

    void onApInfoUpdate(MiuiSynergySdk$SameAccountAccessPoint ap);
}
