// Stands in for the desktop-mirroring SDK's one-hop share callback (com.xiaomi.mirror): the app shares to the tapped device; true consumes the tap.
package com.xiaomi.mirror.onehop;

public interface OneHopHelper$OneHopShareCallback {
    boolean onOneHopShare(int deviceType, String btMac, int lyra);
}
