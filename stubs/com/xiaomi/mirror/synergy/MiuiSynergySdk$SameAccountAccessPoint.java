// Stands in for the desktop-mirroring service's synergy SDK (com.xiaomi.mirror): an access point shared by devices of the same account.
package com.xiaomi.mirror.synergy;

public class MiuiSynergySdk$SameAccountAccessPoint {
}
